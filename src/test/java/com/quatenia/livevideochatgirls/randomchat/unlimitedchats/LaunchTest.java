/*
 * Launches the splash screen with no backend reachable and follows it to its end: the animation
 * gives way to the start button, nothing is written to the app's default preferences, and tapping
 * the button starts the terms screen. Device supplies the launch, the main-looper time and the
 * read-back of started intents.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyPolicyTermsofCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MySplashCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void withNoBackendTheSplashWritesNothingAndItsStartButtonLeadsToTheTerms() {
        // No backend runs: both configuration requests fail
        MySplashCall splash = Device.launch(MySplashCall.class, new Intent());
        assertEquals(View.VISIBLE, splash.lottieAnimationView.getVisibility());
        assertNotEquals(View.VISIBLE, splash.splashButton.getVisibility());

        // Six seconds of looper time are enough for the splash to finish; the preferences file
        // named after the package must then hold no entries at all.
        Device.wait(Duration.ofSeconds(6));
        assertTrue(splash.getSharedPreferences(splash.getPackageName(), 0).getAll().isEmpty());
        assertEquals(View.VISIBLE, splash.splashButton.getVisibility());
        assertEquals(View.GONE, splash.lottieAnimationView.getVisibility());

        // The click only queues an intent; nextStarted idles the looper and takes it off the
        // queue.
        splash.splashButton.performClick();
        Intent next = Device.nextStarted();
        assertEquals(MyPolicyTermsofCall.class.getName(), next.getComponent().getClassName());
    }
}
