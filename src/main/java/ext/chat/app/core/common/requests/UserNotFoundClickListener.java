/*
 * Dialog button handler that closes the dialog and puts the search screen back in its idle state:
 * the find button enabled and visible again, the search animation gone.
 */
package ext.chat.app.core.common.requests;

import android.content.DialogInterface;
import android.view.View;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyUserCallSearch;

// "User not Found" dismissed: stop the search animation and offer the find button again.
public class UserNotFoundClickListener implements DialogInterface.OnClickListener {
    public final MyUserCallSearch activity;

    public UserNotFoundClickListener(MyUserCallSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Enabling and showing are both set, since a visible but disabled button would still
        // ignore taps.
        activity.findButton.setEnabled(true);
        activity.findButton.setVisibility(View.VISIBLE);
        activity.findAnimation.setVisibility(View.GONE);
    }
}
