/*
 * Robolectric tests of the app's ad rules, run against the backend WithBackend provides and a
 * Device helper that launches screens, advances time and hands out started intents. The ad SDK
 * classes used here expose static fill flags and show counters, so each test chooses which network
 * delivers an ad; reset runs before and after every test to clear that state and store known unit
 * ids. The tests cover the interstitial count and its loading dialog, the FAN-to-AdMob fallback
 * for interstitials, natives and banners, the web page fallback, and the app open ad on the splash
 * and on return to the foreground.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import backend.StubBackend;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyChatListUser;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyInfoUserCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyMainChatAndCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyPolicyTermsofCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MySplashCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyStartCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.OpenManagerAd;

import common.helpers.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest extends WithBackend {

    /**
     * Run both before and after, so a test starts from clean static state and leaves none behind,
     * since MyAppClass fields and the fill flags are static.
     */
    @Before
    @After
    public void reset() {
        Device.resetAds();
        MyAppClass.loadingDialog = null;
        MyAppClass.handler = null;
        MyAppClass.delayedRunnable = null;
        // These fills start false; each test turns on only the ones whose path it checks.
        NativeAd.fill = AdLoader.fill = AdView.fill = com.google.android.gms.ads.BaseAdView.fill = AppOpenAd.fill = false;
        AppOpenAd.shows = 0;
        // Each network and placement gets its own unit id, so an assertion can tell which
        // preference a loaded ad was built from: "fan-full" proves the FAN interstitial read
        // WFAud_FULL.
        prefs().edit().putString("WFAud_FULL", "fan-full").putString("ADX_FULL", "adx-full")
                .putString("WFAud_BANNER", "fan-banner").putString("ADX_BANNER", "adx-banner")
                .putString("pref_fannat", "fan-native").putString("pref_nat", "adx-native")
                .putString("ADX_APPOPEN", "adx-open").apply();
    }

    private static SharedPreferences prefs() {
        // The same package-named file AppHelper.loadNativeAd reads its unit ids from; mode 0 is
        // MODE_PRIVATE.
        return Device.app().getSharedPreferences(Device.app().getPackageName(), 0);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as ad load callbacks, without moving the
        // clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next() {
        // Class name of the next started activity, or null when Device.nextStarted has none.
        Intent intent = Device.nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void startButtonShowsTheFanInterstitialAfterTheLoadingDialogAtTheFanCount() {
        // With counter_fan 2 the first tap navigates without an ad and the second reaches the
        // count and shows the FAN interstitial.
        prefs().edit().putInt("counter_fan", 2).apply();
        InterstitialAd.fill = true;
        MyStartCall start = Device.launch(MyStartCall.class, new Intent());
        idle();
        assertEquals("fan-full", MyAppClass.fanInterstitial.getPlacementId());
        start.startButton.performClick();
        assertEquals(MyMainChatAndCall.class.getName(), next());

        // On the second tap the loading dialog comes first, and the ad appears only after it,
        // about 1.2 s later.
        start.startButton.performClick();
        Dialog loading = MyAppClass.loadingDialog.dialog;
        assertTrue(loading.isShowing());
        Device.wait(Duration.ofMillis(1200));
        assertTrue(MyAppClass.fanInterstitial.isAdLoaded());
        Device.wait(Duration.ofMillis(50));
        // Showing uses up the loaded ad, and navigation waits until the ad is dismissed.
        assertFalse(loading.isShowing());
        assertFalse(MyAppClass.fanInterstitial.isAdLoaded());
        assertNull(next());
        MyAppClass.fanInterstitial.dismiss();
        assertEquals(MyMainChatAndCall.class.getName(), next());
        // Dismissal loads the next interstitial and resets adCounter to 0, so the count starts
        // over.
        assertTrue(MyAppClass.fanInterstitial.isAdLoaded());
        assertEquals(0, MyAppClass.adCounter);
    }

    @Test
    public void aFanErrorLoadsTheAdmobInterstitialAndLeavingTheScreenDropsThePendingShow() {
        // Counts of 1 show an ad on the first tap; FAN does not fill, so its error loads the AdMob
        // interstitial instead.
        prefs().edit().putInt("counter_fan", 1).putInt("counter_adx", 1).apply();
        com.google.android.gms.ads.interstitial.InterstitialAd.fill = true;
        ActivityController<MyStartCall> screen = Robolectric.buildActivity(MyStartCall.class).setup();
        idle();
        assertEquals("adx-full", MyAppClass.admobInterstitial.getAdUnitId());
        screen.get().startButton.performClick();
        assertTrue(MyAppClass.loadingDialog.dialog.isShowing());
        // Pausing hides the dialog and drops the pending show, so 2 s later the AdMob ad is still
        // unused.
        screen.pause();
        assertFalse(MyAppClass.loadingDialog.dialog.isShowing());
        Device.wait(Duration.ofSeconds(2));
        assertNotNull(MyAppClass.admobInterstitial);

        screen.resume();
        screen.get().startButton.performClick();
        com.google.android.gms.ads.interstitial.InterstitialAd ad = MyAppClass.admobInterstitial;
        Device.wait(Duration.ofMillis(1250));
        // Showing clears admobInterstitial; dismissal then both navigates and loads a new
        // instance.
        assertNull(MyAppClass.admobInterstitial);
        assertNull(next());
        ad.dismiss();
        assertEquals(MyMainChatAndCall.class.getName(), next());
        assertNotSame(ad, MyAppClass.admobInterstitial);
        assertNotNull(MyAppClass.admobInterstitial);

        screen.get().startButton.performClick();
        ad = MyAppClass.admobInterstitial;
        Device.wait(Duration.ofMillis(1250));
        // A failure to show is handled like a dismissal: navigation goes on and a fresh ad is
        // loaded.
        ad.failToShow();
        assertEquals(MyMainChatAndCall.class.getName(), next());
        assertNotSame(ad, MyAppClass.admobInterstitial);
        assertNotNull(MyAppClass.admobInterstitial);
    }

    @Test
    public void withNoAdLoadedAWebPageOpensInAChromeTabAtTheUrlCount() {
        MyStartCall start = Device.launch(MyStartCall.class, new Intent());
        int[] done = {0};
        // With no ad loaded and no page stored, showAd returns false yet still runs the callback,
        // so navigation is never held up.
        assertFalse(MyAppClass.showAd(start, () -> done[0]++));
        // With urlcount 3 the third showAd call opens the stored page; the first two return false
        // and only run the callback.
        prefs().edit().putInt("urlcount", 3).putStringSet("arraypage", Set.of("https://www.example.com/")).apply();
        assertFalse(MyAppClass.showAd(start, () -> done[0]++));
        assertEquals(2, done[0]);
        assertNull(next());

        assertTrue(MyAppClass.showAd(start, () -> done[0]++));
        assertEquals(3, done[0]);
        // Opening the page resets adCounter as well.
        assertEquals(0, MyAppClass.adCounter);
        Intent tab = Device.nextStarted();
        // The page opens as a Chrome custom tab whose toolbar uses the app's primary color, made
        // opaque by the 0xFF000000 alpha bits.
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(Uri.parse("https://www.example.com/"), tab.getData());
        assertEquals(start.getColor(R.color.colorPrimary) | 0xFF000000,
                tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
    }

    @Test
    public void aScreenShowsTheFanNativeAdAndDestroysItOnLeaving() {
        NativeAd.fill = true;
        ActivityController<MyStartCall> screen = Robolectric.buildActivity(MyStartCall.class).setup();
        idle();
        MyStartCall start = screen.get();
        // A FAN fill hides the loading view and puts one ad view into the FAN container, built
        // from the fan-native unit id.
        assertEquals(View.GONE, start.adLoadView.getVisibility());
        assertEquals(1, start.nativeAdContainer.getChildCount());
        assertEquals("fan-native", AppHelper.facebookNativeAd.getPlacementId());
        screen.pause().stop().destroy();
        // Destroying the screen destroys the static FAN ad, which then reports not loaded.
        assertFalse(AppHelper.facebookNativeAd.isAdLoaded());
    }

    @Test
    public void onAFanNativeErrorTheAdmobOneFillsAndWithNeitherTheLoadingViewStillHides() {
        AdLoader.fill = true;
        ActivityController<MyStartCall> screen = Robolectric.buildActivity(MyStartCall.class).setup();
        idle();
        MyStartCall start = screen.get();
        assertEquals(View.GONE, start.adLoadView.getVisibility());
        // FAN fails here, so only the AdMob layout receives a child.
        assertEquals(0, start.nativeAdContainer.getChildCount());
        assertEquals(1, start.admobNativeLayout.getChildCount());
        assertEquals("adx-native", AppHelper.googleNativeAd.getAdUnitId());
        screen.pause().stop().destroy();
        assertTrue(AppHelper.googleNativeAd.isDestroyed());

        // Second launch with neither network filling: the loading view still hides and the AdMob
        // layout stays empty.
        AdLoader.fill = false;
        start = Device.launch(MyStartCall.class, new Intent());
        idle();
        assertEquals(View.GONE, start.adLoadView.getVisibility());
        assertEquals(0, start.admobNativeLayout.getChildCount());
    }

    @Test
    public void theProfileShowsTheFanBanner() {
        AdView.fill = true;
        MyInfoUserCall profile = Device.launch(MyInfoUserCall.class, new Intent());
        idle();
        ViewGroup box = profile.findViewById(R.id.adap_container);
        // The banner is the container's first child and is built from the WFAud_BANNER value.
        assertSame(profile.bannerAd, box.getChildAt(0));
        assertEquals("fan-banner", profile.bannerAd.getPlacementId());
    }

    @Test
    public void onAFanBannerErrorTheChatListShowsTheAdmobBannerAndItsLifecycleReachesIt() {
        com.google.android.gms.ads.BaseAdView.fill = true;
        ActivityController<MyChatListUser> screen = Robolectric.buildActivity(MyChatListUser.class).setup();
        idle();
        MyChatListUser list = screen.get();
        ViewGroup box = list.findViewById(R.id.adap_container);
        assertSame(list.admobBanner, box.getChildAt(0));
        assertEquals("adx-banner", list.admobBanner.getAdUnitId());
        // The screen passes pause, resume and destroy on to the AdMob banner.
        screen.pause();
        assertTrue(list.admobBanner.isPaused());
        screen.resume();
        assertFalse(list.admobBanner.isPaused());
        screen.pause().stop().destroy();
        assertTrue(list.admobBanner.isDestroyed());
    }

    /**
     * Shared setup: turns on app_to_go in the backend config, sets the area to US and removes the
     * stored open ad id, then launches the splash and waits until step_limit is stored and the
     * open ad is available; the ad carries adx-open although that preference was removed before
     * launch.
     */
    private static OpenManagerAd splashShowingTheAppOpenAd() throws Exception {
        backend.config.clear();
        backend.config.add(StubBackend.defaultConfig().replace("\"app_to_go\": 0", "\"app_to_go\": 1"));
        backend.area = "US";
        prefs().edit().remove("ADX_APPOPEN").apply();
        AppOpenAd.fill = true;
        Device.launch(MySplashCall.class, new Intent());
        OpenManagerAd manager = MyAppClass.appOpenManager;
        Device.waitFor(() -> prefs().contains("step_limit") && manager.isAdAvailable());
        assertEquals("adx-open", manager.appOpenAd.getAdUnitId());
        assertEquals(0, AppOpenAd.shows);

        // Nothing is shown at once; 6 s later the ad is showing and no screen has been started.
        Device.wait(Duration.ofSeconds(6));
        assertTrue(manager.isShowing);
        assertNull(next());
        return manager;
    }

    @Test
    public void theSplashWithoutTheStartButtonShowsTheAppOpenAdAndGoesOnAfterIt() throws Exception {
        OpenManagerAd manager = splashShowingTheAppOpenAd();
        AppOpenAd ad = manager.appOpenAd;
        // Dismissal continues to the policy screen and loads a fresh open ad.
        ad.dismiss();
        assertEquals(MyPolicyTermsofCall.class.getName(), next());
        assertNotSame(ad, manager.appOpenAd);
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void theSplashGoesOnWhenTheAppOpenAdFailsToShow() throws Exception {
        // A failure to show also continues to the policy screen.
        splashShowingTheAppOpenAd().appOpenAd.failToShow();
        assertEquals(MyPolicyTermsofCall.class.getName(), next());
    }

    @Test
    public void theAppOpenAdShowsAtTheForegroundOnceForFourHoursAndNeverOverTheSplash() {
        AppOpenAd.fill = true;
        // With the config cleared, the open ad here is checked on the start screen's return to the
        // foreground rather than on the splash.
        backend.config.clear();
        ActivityController<MyStartCall> screen = Robolectric.buildActivity(MyStartCall.class).setup();
        idle();
        OpenManagerAd manager = MyAppClass.appOpenManager;
        assertEquals("adx-open", manager.appOpenAd.getAdUnitId());
        assertEquals(0, AppOpenAd.shows);
        screen.pause().stop();
        // Returning to the foreground shows the loaded ad; a second return while it is still
        // showing does not show it again, so shows stays 1.
        screen.restart().resume();
        idle();
        assertTrue(manager.isShowing);
        screen.pause().stop();
        screen.restart().resume();
        idle();
        assertEquals(1, AppOpenAd.shows);
        AppOpenAd ad = manager.appOpenAd;
        ad.dismiss();
        idle();
        assertFalse(manager.isShowing);
        assertNotSame(ad, manager.appOpenAd);

        ad = manager.appOpenAd;
        // Moving the load time back four hours makes the ad stale: the next return loads a new one
        // instead of showing it, and shows stays 1.
        manager.loadTime -= 4 * 3600000L;
        screen.pause().stop();
        screen.restart().resume();
        idle();
        assertEquals(1, AppOpenAd.shows);
        assertNotSame(ad, manager.appOpenAd);
        assertTrue(manager.isAdAvailable());

        screen.pause().stop();
        // Launching the splash does not show the open ad over it, although one is available.
        Device.launch(MySplashCall.class, new Intent());
        idle();
        assertEquals(1, AppOpenAd.shows);
    }
}
