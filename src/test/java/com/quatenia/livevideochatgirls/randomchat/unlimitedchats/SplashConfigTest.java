/*
 * Robolectric tests that launch the splash activity against the local backend, which WithBackend
 * starts once per class and shares through its static field. Each test first rewrites the
 * backend's configuration with configure and then launches the activity. It polls the app's shared
 * preferences until the splash has written its settings, then checks the stored values and which
 * activity starts after six seconds.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import backend.StubBackend;

import com.chatapp.lib.shared.common.util.Decryptor;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyPolicyTermsofCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MySplashCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyStartCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SplashConfigTest extends WithBackend {

    /** Two chat servers, one web page, two blocked words, after an entry with an empty value. */
    static void configure(int appToGo, String area) {
        // Each replaceFirst swaps a whole JSON array, since the pattern runs to the first closing
        // bracket. The plain replace matches only the exact text "app_to_go": 0 of defaultConfig
        // and leaves the configuration unchanged otherwise.
        String config = StubBackend.defaultConfig()
                .replaceFirst("\"info_chat\": \\[[^]]*]", "\"info_chat\": [\"" + StubBackend.serverEntry("http://127.0.0.1")
                        + "\", \"" + StubBackend.serverEntry("http://localhost") + "\"]")
                .replace("\"app_to_go\": 0", "\"app_to_go\": " + appToGo)
                .replaceFirst("\"userblocktext\": \\[[^]]*]", "\"userblocktext\": [\"spam\", \"scam\"]");
        backend.config.clear();
        // The backend serves entries in list order, so the empty value comes first and the
        // encrypted configuration second.
        backend.config.add("");
        backend.config.add(config);
        // This is what /ip answers; defaultConfig lists the blocked area in lowercase as "xx".
        backend.area = area;
    }

    static SharedPreferences prefs() {
        return Device.app().getSharedPreferences(Device.app().getPackageName(), 0);
    }

    @Test
    public void launchStoresTheConfigurationAndTheStartButtonLeadsToTheTerms() throws Exception {
        configure(0, "US");
        MySplashCall splash = Device.launch(MySplashCall.class, new Intent());
        // Assertions begin only once both keys exist; the checks below rely on the values being
        // stored by then.
        Device.waitFor(() -> prefs().contains("step_limit") && prefs().contains("userblocktext"));

        SharedPreferences prefs = prefs();
        // Either chat server may be stored, so the check accepts both decrypted addresses.
        assertTrue(Set.of("http://127.0.0.1", "http://localhost").contains(Decryptor.decrypt(prefs.getString("livetalk", ""))));
        // This is the info_rtc entry of defaultConfig, HOST with CALL_PORT.
        assertEquals("ws://127.0.0.1:8887", Decryptor.decrypt(prefs.getString("vcptcc", "")));
        assertEquals("fan-full", prefs.getString("WFAud_FULL", null));
        assertEquals("fan-native", prefs.getString("pref_fannat", null));
        assertEquals("adx-banner", prefs.getString("ADX_BANNER", null));
        assertEquals("adx-open", prefs.getString("ADX_APPOPEN", null));
        // True here for app_to_go 0; the second test's 1 gives false.
        assertTrue(prefs.getBoolean("btn_apptogo", false));
        assertNotNull(MyAppClass.fanInterstitial);
        assertEquals(Set.of("https://www.example.com/"), prefs.getStringSet("arraypage", null));
        // These are configure's words, not defaultConfig's "badword".
        assertEquals(Set.of("spam", "scam"), prefs.getStringSet("userblocktext", null));
        // US is no blocked area: the "allowed" settings apply
        assertEquals(7, prefs.getInt("step_limit", 0));
        // These come from the allowed object: counter_fan 2, step_limit 7, is_backpressed true.
        assertEquals(2, prefs.getInt("counter_fan", 0));
        assertTrue(prefs.getBoolean("is_backpressed", false));

        Device.wait(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, splash.splashButton.getVisibility());
        splash.splashButton.performClick();
        assertEquals(MyPolicyTermsofCall.class.getName(), Device.nextStarted().getComponent().getClassName());
    }

    @Test
    public void inABlockedAreaWithoutTheStartButtonTheAppGoesStraightOn() throws Exception {
        configure(1, "XX");
        // The flag is stored before launch so that it is already in the preferences when the
        // splash starts.
        prefs().edit().putBoolean("tcondpar", true).apply();
        MySplashCall splash = Device.launch(MySplashCall.class, new Intent());
        Device.waitFor(() -> prefs().contains("step_limit"));

        assertFalse(prefs().getBoolean("btn_apptogo", true));
        // The blocked object's values are expected here: step_limit 1 and is_backpressed false.
        assertEquals(1, prefs().getInt("step_limit", 0));
        assertFalse(prefs().getBoolean("is_backpressed", true));

        Device.wait(Duration.ofSeconds(6));
        assertEquals(View.GONE, splash.splashButton.getVisibility());
        // With the button gone, the next activity is MyStartCall, not the terms screen of the
        // first test.
        assertEquals(MyStartCall.class.getName(), Device.nextStarted().getComponent().getClassName());
    }
}
