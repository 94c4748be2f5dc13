package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.dialogs;

import android.view.View;

// Report option 2: closes the report dialog and tells the listener.
public class IssueTwoClickListener implements View.OnClickListener {
    public final ReportDialog.Builder builder;

    public IssueTwoClickListener(ReportDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        // Must stay within 0..3, the range of ReportIssueListener.REASONS; other values fall back
        // to REASONS[0].
        builder.select(2);
    }
}
