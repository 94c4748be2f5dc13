/*
 * Walks the onboarding screens under Robolectric: the terms screen and its links, the rules page
 * from the app's assets, the start screen's share, policy, rating and back actions, the exit
 * screen, and the question screens that lead to the main menu. Each step taps a view and then
 * either reads the next started intent through next or opens it as a real activity through open,
 * so the queue of started intents carries control from one screen to the next. Ad state is static,
 * so it is reset before and after each test. Tests that want an interstitial on back put
 * is_backpressed in preferences and set the ad library's fill flag, then dismiss the ad to let the
 * screen go on.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.facebook.ads.InterstitialAd;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.*;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    @After
    public void reset() {
        Device.resetAds();
    }

    static SharedPreferences prefs() {
        return Device.app().getSharedPreferences(Device.app().getPackageName(), 0);
    }

    /**
     * Gives the class name of the next started activity, its action when the intent names no
     * component (browser, chooser or store), or null when nothing was started.
     */
    static String next() {
        Intent intent = Device.nextStarted();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> type) throws Exception {
        Activity activity = Device.openNext();
        assertEquals(type, activity.getClass());
        return (T) activity;
    }

    /**
     * Depth-first search in child order: the view itself if it is a Button, else the first Button
     * found among its children, or null when the tree holds none. Lets a test answer any question
     * screen without knowing its fields.
     */
    static Button firstButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = firstButton(((ViewGroup) view).getChildAt(i));
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void termsNeedBothBoxesThenOpenTheStartScreenAndTheirLinksOpenRulesAndPolicy() {
        MyPolicyTermsofCall terms = Device.launch(MyPolicyTermsofCall.class, new Intent());
        // Only the age box is ticked, so accept must show a toast, leave the terms key unwritten
        // and start nothing.
        terms.ageCheckBox.performClick();
        terms.acceptButton.performClick();
        assertEquals("Accept both the conditions", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains(CipherClient.tcondpar()));
        assertNull(next());

        terms.contentCheckBox.performClick();
        terms.acceptButton.performClick();
        assertTrue(prefs().getBoolean(CipherClient.tcondpar(), false));
        assertEquals(MyStartCall.class.getName(), next());
        // Accepting finishes the terms screen, so back does not return to it.
        assertTrue(terms.isFinishing());

        Spanned text = (Spanned) terms.termsTextView.getText();
        // Offsets 0 and 30 fall inside the two links; the asserts below confirm which words each
        // span covers.
        ClickableSpan rules = text.getSpans(0, 1, ClickableSpan.class)[0];
        ClickableSpan policy = text.getSpans(30, 31, ClickableSpan.class)[0];
        assertEquals("Terms & Conditions", text.subSequence(text.getSpanStart(rules), text.getSpanEnd(rules)).toString());
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(policy), text.getSpanEnd(policy)).toString());
        rules.onClick(terms.termsTextView);
        assertEquals(ShowWebPolicyTermsCall.class.getName(), next());
        // The policy link leaves the app through a view intent to a web page, while the rules link
        // opens an in-app screen.
        policy.onClick(terms.termsTextView);
        Intent browser = Device.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("privacy-policy.html"));
    }

    @Test
    public void rulesPageLoadsTheShippedRulesAndKeepsItsLinksInThePage() throws Exception {
        WebView page = Device.launch(ShowWebPolicyTermsCall.class, new Intent()).policyWebView;
        assertEquals("file:///android_asset/rules.html", shadowOf(page).getLastLoadedUrl());
        String html = new String(Device.app().getAssets().open("rules.html").readAllBytes(), UTF_8);
        // Takes the first href in the page, leaving out in-page anchors since the pattern excludes
        // #.
        Matcher link = Pattern.compile("href=\"([^\"#]+)\"").matcher(html);
        assertTrue(link.find());
        // Opening the asset throws if the link points to a file the app does not ship.
        Device.app().getAssets().open(link.group(1)).close();
        String url = "file:///android_asset/" + link.group(1);
        // True means the client handled the link itself: it is loaded in the same WebView, and
        // next staying null shows no browser was started.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, url));
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertNull(next());
    }

    @Test
    public void startScreenStartsSharesShowsPolicyRatesAndBacksToTheExitScreen() throws Exception {
        MyStartCall start = Device.launch(MyStartCall.class, new Intent());
        start.startButton.performClick();
        assertEquals(MyMainChatAndCall.class.getName(), next());

        start.shareAppLayout.performClick();
        Intent chooser = Device.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser that wraps a plain-text send intent mentioning the app
        // name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(start.getString(R.string.app_name)));
        start.appPolicyLayout.performClick();
        assertEquals(Intent.ACTION_VIEW, next());

        start.rateAppLayout.performClick();
        // The rating dialog stays open at a rating of 0; a rating of 3 thanks the user, closes it
        // and starts nothing, while 4 opens this package's store page.
        Dialog rate = ShadowDialog.getLatestDialog();
        start.rateAppButton.performClick();
        assertEquals("Give some rating first", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        start.ratingBar.setRating(3);
        start.rateAppButton.performClick();
        assertEquals("Thank you for your valuable rating", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isShowing());
        assertNull(next());
        start.rateAppLayout.performClick();
        start.ratingBar.setRating(4);
        start.rateAppButton.performClick();
        assertEquals("market://details?id=" + start.getPackageName(), Device.nextStarted().getDataString());
        start.rateAppLayout.performClick();
        start.laterButton.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Without is_backpressed set, back goes straight to the exit screen.
        start.onBackPressed();
        assertEquals(MyExitCall.class.getName(), next());
        // With the flag set and a fill, back shows an interstitial first; two seconds of looper
        // time pass, yet no screen starts until the ad is dismissed.
        prefs().edit().putBoolean("is_backpressed", true).apply();
        InterstitialAd.fill = true;
        start = Device.launch(MyStartCall.class, new Intent());
        start.onBackPressed();
        Device.wait(Duration.ofSeconds(2));
        assertNull(next());
        MyAppClass.fanInterstitial.dismiss();
        assertEquals(MyExitCall.class.getName(), next());
    }

    @Test
    public void exitScreenNoClosesItselfOnlyAndYesClosesTheStartScreenToo() throws Exception {
        MyStartCall start = Device.launch(MyStartCall.class, new Intent());
        start.onBackPressed();
        // No finishes only the exit screen; Yes also finishes the start screen that opened it.
        MyExitCall exit = open(MyExitCall.class);
        exit.noCloseButton.performClick();
        assertTrue(exit.isFinishing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        exit = open(MyExitCall.class);
        exit.exitYesButton.performClick();
        assertTrue(exit.isFinishing());
        assertTrue(start.isFinishing());
    }

    @Test
    public void questionsLeadFromCountryToTheMainMenuAndBackClosesEachAfterItsAd() throws Exception {
        // A limit of 7 lets all six question screens show, gender included; with 6 the menu comes
        // right after degree, as the last test checks.
        prefs().edit().putInt("step_limit", 7).apply();
        Device.launch(MyStartCall.class, new Intent()).startButton.performClick();
        MyCountryNameCall country = open(MyCountryNameCall.class);
        Button[] countries = {country.russiaButton, country.australiaButton, country.ukButton, country.usaButton};
        String[] capitals = {"Moscow", "Sydney", "London", "New York"};
        MyCityNameCall city = null;
        // Each country tap opens a city screen whose first button is that country's capital; the
        // loop ends on USA, so the four US cities are checked and Houston is picked.
        for (int i = 0; i < 4; i++) {
            countries[i].performClick();
            city = open(MyCityNameCall.class);
            assertEquals(capitals[i], city.cityButton1.getText().toString());
        }
        assertEquals(List.of("New York", "Los Angeles", "Chicago", "Houston"), List.of(city.cityButton1.getText().toString(),
                city.cityButton2.getText().toString(), city.cityButton3.getText().toString(), city.cityButton4.getText().toString()));
        city.cityButton4.performClick();
        open(MySelectLanguageCall.class).hindiButton.performClick();
        open(MyInterestGBCall.class).girlsButton.performClick();
        open(MyDegreeCall.class).masterDegreeButton.performClick();
        MyGenderCall gender = open(MyGenderCall.class);
        gender.femaleButton.performClick();
        // Picking a gender starts the main menu; without the ad flag, back on the gender screen
        // finishes it at once.
        assertEquals(MyMainChatAndCall.class.getName(), next());
        gender.onBackPressed();
        assertTrue(gender.isFinishing());

        prefs().edit().putBoolean("is_backpressed", true).apply();
        InterstitialAd.fill = true;
        // Each question screen, launched fresh with a countryname extra of uk, must stay open
        // while its ad shows and finish only after the ad is dismissed.
        for (Class<? extends Activity> type : List.of(MyCountryNameCall.class, MyCityNameCall.class, MySelectLanguageCall.class,
                MyInterestGBCall.class, MyDegreeCall.class, MyGenderCall.class)) {
            Activity question = Device.launch(type, new Intent().putExtra("countryname", "uk"));
            question.onBackPressed();
            Device.wait(Duration.ofSeconds(2));
            assertFalse(type.getSimpleName(), question.isFinishing());
            MyAppClass.fanInterstitial.dismiss();
            assertTrue(type.getSimpleName(), question.isFinishing());
        }
    }

    @Test
    public void theStepLimitSetsHowManyQuestionsComeBeforeTheMainMenu() throws Exception {
        String[] order = {"MyCountryNameCall", "MyCityNameCall", "MySelectLanguageCall", "MyInterestGBCall", "MyDegreeCall"};
        // For limit n the first n-1 screens of order come before the main menu: limit 1 goes
        // straight from start to the menu, limit 3 asks country and city.
        for (int limit = 1; limit <= 6; limit++) {
            prefs().edit().putInt("step_limit", limit).apply();
            Device.launch(MyStartCall.class, new Intent()).startButton.performClick();
            List<String> asked = new ArrayList<>();
            Activity screen;
            // openNext yields the actual next screen; tapping its first button answers it whatever
            // the question is, until the menu opens.
            while (!((screen = Device.openNext()) instanceof MyMainChatAndCall)) {
                asked.add(screen.getClass().getSimpleName());
                firstButton(screen.getWindow().getDecorView()).performClick();
            }
            assertEquals("limit " + limit, List.of(order).subList(0, limit - 1), asked);
        }
    }
}
