package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.helper.ReportListener;

// The report dialog of the chat and the call: the screens build `dialog` from a Builder's settings.
public class ReportDialog {
    /**
     * Shared by every Builder: select dismisses whichever dialog was last stored here, so only one
     * report dialog is tracked at a time.
     */
    public static Dialog dialog;

    public static class Builder {
        public Context context;
        public boolean cancelable;
        public ReportListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        // A report option was tapped: closes the dialog and tells the listener
        public void select(int option) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // With no listener set, the tap only closes the dialog.
            if (listener != null) {
                listener.onReportSelected(option);
            }
        }
    }
}
