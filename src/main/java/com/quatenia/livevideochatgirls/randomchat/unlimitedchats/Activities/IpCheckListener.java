package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;

import e.b.b.q;

import java.util.ArrayList;

// Applies the configuration's ad counters and flow settings for the area that the ipurl answer names
public class IpCheckListener implements q.b_2 {
    public final q.b_2 configListener;
    public final ArrayList<String> blockedAreas;
    public final j.a.c_2 config;

    public IpCheckListener(q.b_2 configListener, ArrayList<String> blockedAreas, j.a.c_2 config) {
        this.configListener = configListener;
        this.blockedAreas = blockedAreas;
        this.config = config;
    }

    @Override
    public void a(Object response) {
        try {
            String area = ((j.a.c_2) response).h("countryCode").toUpperCase();
            apply(config.f(blockedAreas.contains(area) ? "blocked" : "allowed"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Stores what MyAppClass and AppConfig read
    public static void apply(j.a.c_2 settings) throws Exception {
        MyAppClass.appConfig.prefs.edit()
                .putInt("counter_fan", settings.d("counter_fan"))
                .putInt("counter_adx", settings.d("counter_adx"))
                .putInt("urlcount", settings.d("urlcount"))
                .putBoolean("is_backpressed", settings.b("is_backpressed"))
                .putInt("step_limit", settings.d("step_limit"))
                .apply();
    }
}
