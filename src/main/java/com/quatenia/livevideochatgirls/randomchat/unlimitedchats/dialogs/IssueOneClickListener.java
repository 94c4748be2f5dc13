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
        if (ReportDialog.dialog != null) {
            ReportDialog.dialog.dismiss();
        }
        if (builder.listener != null) {
            builder.listener.onReportSelected(1);
        }
    }
}
