package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import e.b.b.q;
import e.b.b.u;

import org.json.JSONObject;

// The area is unknown when ipurl fails: the blocked area's settings apply
public class IpCheckErrorListener implements q.a {
    public final q.b_2 configListener;
    public final JSONObject config;

    public IpCheckErrorListener(q.b_2 configListener, JSONObject config) {
        this.configListener = configListener;
        this.config = config;
    }

    @Override
    public void a(u error) {
        try {
            IpCheckListener.apply(config.getJSONObject("blocked"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
