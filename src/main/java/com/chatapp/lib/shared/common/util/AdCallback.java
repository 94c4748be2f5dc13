package com.chatapp.lib.shared.common.util;

// Called once an ad is over (or none was shown), so the screen goes on
public interface AdCallback {
    /**
     * A single method, so a lambda can implement it.
     */
    void onComplete();
}
