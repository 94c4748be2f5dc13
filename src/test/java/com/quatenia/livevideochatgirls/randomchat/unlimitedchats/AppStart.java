/*
 * Runs the app once from its launcher intent against a StubBackend and saves a screenshot under
 * target/screens at three points: at launch, after the splash time, and on whatever activity opens
 * next. For each picture it prints the activity's class name and the picture's file. The test
 * asserts nothing. It stops the backend as its last step.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats;

import android.app.Activity;
import android.content.Intent;

import backend.StubBackend;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MySplashCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/** The README's start: starts the stand-in backend, launches the app as a device would and saves a picture of each screen it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubBackend backend = StubBackend.start();
        File folder = new File("target/screens");
        MySplashCall splash = Device.launch(MySplashCall.class, new Intent(Intent.ACTION_MAIN));
        show(Device.picture(splash, new File(folder, "1-launch")), splash);
        // The six-second splash wait starts only after the splash activity has stored a step_limit
        // key in its package-named preferences.
        Device.waitFor(() -> splash.getSharedPreferences(splash.getPackageName(), 0).contains("step_limit"));
        Device.wait(Duration.ofSeconds(6));
        show(Device.picture(splash, new File(folder, "2-after-splash-time")), splash);
        // The button is clicked only when it is showing. Otherwise the test goes straight to
        // asking for the next activity.
        if (splash.splashButton.isShown()) {
            splash.splashButton.performClick();
        }
        Activity next = Device.openNext();
        // openNext can give null when no activity was started, and then no third picture is taken.
        if (next != null) {
            show(Device.picture(next, new File(folder, "3-next")), next);
        }
        backend.stop();
    }

    private static void show(File picture, Activity activity) {
        System.out.println("screen: " + activity.getClass().getName() + " -> " + picture);
    }
}
