/*
 * Handles the OK button of the not-found dialog on MyUserMSGSearch by dismissing the dialog and
 * putting the search screen back into its idle look.
 */
package app.chat.core.shared.common.dialogs;

import android.content.DialogInterface;
import android.view.View;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyUserMSGSearch;

// "User not Found" OK: closes the dialog and gives the search button back.
public class NotFoundDialogListener implements DialogInterface.OnClickListener {
    public final MyUserMSGSearch activity;

    public NotFoundDialogListener(MyUserMSGSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Re-enabling and showing the button while hiding the animation undoes the searching
        // state, so the user can start another search.
        activity.searchButton.setEnabled(true);
        activity.searchButton.setVisibility(View.VISIBLE);
        activity.searchAnimation.setVisibility(View.GONE);
    }
}
