/*
 * Shows an untitled "Loading Ad..." dialog over an activity and hides it again.
 */
package com.chatapp.lib.shared.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

public class Dialogs {

    // The loading dialog shown before an ad plays
    public static class PlaybackTask {
        public final Activity activity;
        public boolean cancelable = true;
        public Dialog dialog;

        public PlaybackTask(final Activity activity) {
            this.activity = activity;
        }

        public void show() {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            final TextView text = new TextView(activity);
            text.setText("Loading Ad...");
            text.setPadding(48, 48, 48, 48);
            dialog.setContentView(text);
            // The cancelable flag is read only here, so any change to it must be made before show.
            dialog.setCancelable(cancelable);
            // The dialog field is set even when the activity is finishing and nothing is shown;
            // dismiss then finds it not showing and does nothing.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
