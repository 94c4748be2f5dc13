/*
 * Reads the country code from the area lookup answer and picks the "blocked" or "allowed" settings
 * object from the configuration. It then stores that object's ad counters, back-press flag and
 * step limit in the app's preferences.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import com.android.volley.Response;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// Applies the configuration's ad counters and flow settings for the area that the ipurl answer names
public class IpCheckListener implements Response.Listener<JSONObject> {
    public final Response.Listener<JSONArray> configListener;
    public final ArrayList<String> blockedAreas;
    public final JSONObject config;

    public IpCheckListener(Response.Listener<JSONArray> configListener, ArrayList<String> blockedAreas, JSONObject config) {
        this.configListener = configListener;
        this.blockedAreas = blockedAreas;
        this.config = config;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // The code is upper-cased before the lookup, so "de" matches a list entry "DE";
            // contains is case-sensitive, so the list entries must be upper case.
            String area = response.getString("countryCode").toUpperCase();
            // A missing countryCode throws here, and unlike a failed request, nothing is applied.
            apply(config.getJSONObject(blockedAreas.contains(area) ? "blocked" : "allowed"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Stores what MyAppClass and AppConfig read
    public static void apply(JSONObject settings) throws Exception {
        // All five values are read while the chain is built, so one missing or mistyped key throws
        // before apply() and none of them are written.
        MyAppClass.appConfig.prefs.edit()
                .putInt("counter_fan", settings.getInt("counter_fan"))
                .putInt("counter_adx", settings.getInt("counter_adx"))
                .putInt("urlcount", settings.getInt("urlcount"))
                .putBoolean("is_backpressed", settings.getBoolean("is_backpressed"))
                .putInt("step_limit", settings.getInt("step_limit"))
                .apply();
    }
}
