package ext.chat.app.core.common.requests;

import android.util.Log;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyUserCallSearch;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Leaving the waiting list failed: the device stays marked as waiting and the next pause tries again.
public class PauseErrorListener implements Response.ErrorListener {
    public final MyUserCallSearch activity;

    public PauseErrorListener(MyUserCallSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only logs. noUsersAvailable keeps its value, whereas a success clears it.
        Log.w("PauseRequest", "ncurld failed: " + error);
    }
}
