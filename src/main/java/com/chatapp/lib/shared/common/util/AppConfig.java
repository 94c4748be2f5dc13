package com.chatapp.lib.shared.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.idik.lib.cipher.so.CipherClient;

// The app's settings: the package-named preferences that the splash and IpCheckListener write
public class AppConfig {
    public Context context;
    public SharedPreferences prefs;

    public AppConfig(final Context context) {
        this.context = context;
        // Mode 0 is MODE_PRIVATE; the file name is the package name, the same file
        // ReportIssueListener reads its server address from.
        this.prefs = context.getSharedPreferences(context.getPackageName(), 0);
    }

    // How many onboarding screens come before the main menu (1: none)
    public int getStepLimit() {
        return prefs.getInt("step_limit", 1);
    }

    public String getInterstitialId() {
        // Empty string until an id has been stored.
        return prefs.getString("ADX_FULL", "");
    }

    public String getBannerAdUnitId() {
        return prefs.getString("ADX_BANNER", "");
    }

    public boolean isTermsAccepted() {
        return prefs.getBoolean(CipherClient.tcondpar(), false);
    }
}
