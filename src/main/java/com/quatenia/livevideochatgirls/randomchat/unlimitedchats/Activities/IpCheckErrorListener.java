package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import e.b.b.q;
import e.b.b.u;

// The area is unknown when ipurl fails: the blocked area's settings apply
public class IpCheckErrorListener implements q.a {
    public final q.b_2 configListener;
    public final j.a.c_2 config;

    public IpCheckErrorListener(q.b_2 configListener, j.a.c_2 config) {
        this.configListener = configListener;
        this.config = config;
    }

    @Override
    public void a(u error) {
        try {
            IpCheckListener.apply(config.f("blocked"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
