/*
 * Publishes the running Application as a static instance, set in onCreate and null before it.
 */
package com.chatapp.lib.shared.common.core;

import android.app.Application;

public class BaseApp extends Application {
    public static BaseApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApp.instance = this;
    }
}
