/*
 * Wraps one ProgressDialog that is created on the first start and reused afterwards: start shows
 * it unless the activity is finishing, and stop dismisses it only while it is showing.
 */
package ext.chat.app.core.common.dialog.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

// The "searching" progress dialog shown while the call server connection is made.
public class AdRequestTimer {
    public final Context context;
    public boolean cancelable = true;
    public ProgressDialog dialog;

    public AdRequestTimer(Context context) {
        this.context = context;
    }

    public void start() {
        // A dialog is not shown over an activity that is already finishing, so start returns
        // without creating or showing anything.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("Please wait...");
        }
        // Applied on every start, so a change to cancelable between two starts reaches the reused
        // dialog.
        dialog.setCancelable(cancelable);
        // The isShowing check lets start be called again while the dialog is up without showing it
        // twice.
        if (!dialog.isShowing())
            dialog.show();
    }

    public void stop() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
