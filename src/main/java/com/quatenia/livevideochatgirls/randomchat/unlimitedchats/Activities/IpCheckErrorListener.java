/*
 * Handles a failed area lookup request by storing the configuration's "blocked" settings through
 * IpCheckListener.apply.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

// The area is unknown when ipurl fails: the blocked area's settings apply
public class IpCheckErrorListener implements Response.ErrorListener {
    public final Response.Listener<JSONArray> configListener;
    public final JSONObject config;

    public IpCheckErrorListener(Response.Listener<JSONArray> configListener, JSONObject config) {
        this.configListener = configListener;
        this.config = config;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // A missing "blocked" object or a missing field throws before anything is stored, and
            // the exception is only printed, so the earlier preferences stay.
            IpCheckListener.apply(config.getJSONObject("blocked"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
