/*
 * A Volley JSON request whose method, body and callbacks come from the caller, and which adds two
 * identity headers read at send time: the user id the signalling server stored in the default
 * preferences, and the search screen's username.
 */
package ext.chat.app.core.common.requests;

import android.preference.PreferenceManager;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyUserCallSearch;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Leaves the call waiting list (ncurld) when the search screen pauses: sends who is leaving as headers.
public class PauseRequest extends JsonObjectRequest {
    public final MyUserCallSearch activity;

    public PauseRequest(MyUserCallSearch activity, int method, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map replaces the default headers entirely, so uid and uname are the only headers
        // this request adds.
        Map<String, String> params = new HashMap<>();
        // Read when Volley asks for the headers rather than at construction, so the latest stored
        // id goes out; before any id has been stored it is 0.
        params.put("uid", String.valueOf(PreferenceManager.getDefaultSharedPreferences(activity).getInt("user_id", 0)));
        params.put("uname", activity.selfUsername);
        return params;
    }
}
