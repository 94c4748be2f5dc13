package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.dialogs;

import android.view.View;

// Report option 1: closes the report dialog and tells the listener.
public class IssueOneClickListener implements View.OnClickListener {
    public final ReportDialog.Builder builder;

    public IssueOneClickListener(ReportDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        // Must stay within 0..3, the range of ReportIssueListener.REASONS; other values fall back
        // to REASONS[0].
        builder.select(1);
    }
}
