package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;

import e.b.b.q;

import java.util.ArrayList;

import org.json.JSONObject;

// Applies the configuration's ad counters and flow settings for the area that the ipurl answer names
public class IpCheckListener implements q.b_2 {
    public final q.b_2 configListener;
    public final ArrayList<String> blockedAreas;
    public final JSONObject config;

    public IpCheckListener(q.b_2 configListener, ArrayList<String> blockedAreas, JSONObject config) {
        this.configListener = configListener;
        this.blockedAreas = blockedAreas;
        this.config = config;
    }

    @Override
    public void a(Object response) {
        try {
            String area = ((JSONObject) response).getString("countryCode").toUpperCase();
            apply(config.getJSONObject(blockedAreas.contains(area) ? "blocked" : "allowed"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Stores what MyAppClass and AppConfig read
    public static void apply(JSONObject settings) throws Exception {
        MyAppClass.appConfig.prefs.edit()
                .putInt("counter_fan", settings.getInt("counter_fan"))
                .putInt("counter_adx", settings.getInt("counter_adx"))
                .putInt("urlcount", settings.getInt("urlcount"))
                .putBoolean("is_backpressed", settings.getBoolean("is_backpressed"))
                .putInt("step_limit", settings.getInt("step_limit"))
                .apply();
    }
}
