/*
 * On any successful response, whatever its body, clears the search screen's noUsersAvailable flag;
 * the body itself is never read.
 */
package ext.chat.app.core.common.requests;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyUserCallSearch;

import com.android.volley.Response;

import org.json.JSONObject;

// The server took the device off the waiting list.
public class PauseResponseListener implements Response.Listener<JSONObject> {
    public final MyUserCallSearch activity;

    public PauseResponseListener(MyUserCallSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.noUsersAvailable = false;
    }
}
