package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.helper;

// Told which report option the user picked in the report dialog.
public interface ReportListener {
    /**
     * reportType is the option number that ReportDialog.Builder.select passes on.
     */
    void onReportSelected(int reportType);
}
