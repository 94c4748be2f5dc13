/*
 * Shows a splash animation while it fetches a remote configuration, writes its values into the
 * app's shared preferences, and after a fixed delay moves the user on. In onCreate a decrypted URL
 * is requested twice with different key headers. The first response fills the chat, call and ad
 * placement entries, sets the btn_apptogo flag and queues a further lookup against a URL taken
 * from the same payload. The second response stores a set of block texts. onResume schedules
 * navigateRunnable six seconds out unless it has already run, and onPause cancels it. When it
 * fires, btn_apptogo chooses between a start button that shows an interstitial first, and an
 * app-open ad shown before the terms or start screen opens.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;
import com.chatapp.lib.shared.common.util.AdCallback;
import com.chatapp.lib.shared.common.util.Decryptor;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import common.helpers.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySplashCall extends AppCompatActivity {

    public Button splashButton;
    public Handler handler;
    /**
     * Posted by onResume and removed by onPause; it is built in onCreate before either of them can
     * run.
     */
    public Runnable navigateRunnable;
    /**
     * Set to true the first time navigateRunnable runs; onResume checks it so the delay is not
     * posted again after navigation has been set up.
     */
    public boolean timedOut =false;
    public LottieAnimationView lottieAnimationView;
    /**
     * Filled in onCreate; if decryption throws, it stays null and both requests are still queued
     * with it.
     */
    public String configUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.mysplashcall);
        splashButton = findViewById(R.id.splashbuton);
        lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottiAnimation);


        try {
            // Both requests below use this URL; an exception here is only printed, and onCreate
            // carries on.
            configUrl = Decryptor.decrypt(CipherClient.adtype());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loads the chat and ad configuration and stores it in the preferences
        JsonArrayRequest configRequest = new JsonArrayRequest(Request.Method.GET, configUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray adinformation) {
                try {
                    for (int i = 0; i < adinformation.length(); i++) {
                        JSONObject result = adinformation.getJSONObject(i);
                        if (! result.get("value").toString().equals("")) {
                        JSONObject adinfo = new JSONObject(Decryptor.decrypt(result.get("value").toString()));

                        JSONArray InfoChat = adinfo.getJSONArray(CipherClient.info_chat());
                        // nextInt(n) returns 0 to n-1, so with 3 entries c is 0, 1 or 2; an empty
                        // array makes nextInt throw, which ends processing in the catch.
                        int c = new Random().nextInt((InfoChat.length()));  // Remember it start from 0 u can add +1 if u want
                        SharedPreferences prefs = getSharedPreferences(getPackageName(),MODE_PRIVATE);
                        // The chosen entry is decoded rather than decrypted, and is stored under a
                        // key name that CipherClient supplies.
                        String low = Decryptor.decode(InfoChat.getString(c));
                        prefs.edit().putString(CipherClient.livetalk(), low).apply();


                        JSONArray rtcCall = adinfo.getJSONArray(CipherClient.info_rtc());
                        // Same random pick as above, for the call entries; an empty array throws
                        // here too.
                        int rtcIndex = new Random().nextInt((rtcCall.length()));// Remember it start from 0 u can add +1 if u want
                        SharedPreferences pref = getSharedPreferences(getPackageName(),MODE_PRIVATE);
                        String reg = Decryptor.decode(rtcCall.getString(rtcIndex));
                        pref.edit().putString(CipherClient.vcptcc(), reg).apply();


                        // The same three placement keys are read from both the fan_platform and
                        // adx_platform objects and saved under fixed preference names. getString
                        // throws on a missing key, which skips everything after it, including the
                        // app_to_go flag and the lookup request.
                        JSONObject fan = adinfo.getJSONObject(CipherClient.fan_platform());
                        SharedPreferences prefs1 = getSharedPreferences(getPackageName(),MODE_PRIVATE);
                        String FAN_FULL = fan.getString(CipherClient.placement_full());

                        prefs1.edit().putString("WFAud_FULL",FAN_FULL).apply();

                        SharedPreferences prefs2 = getSharedPreferences(getPackageName(),MODE_PRIVATE);
                        String FAN_BANNER = fan.getString(CipherClient.placement_banner());

                        prefs2.edit().putString("WFAud_BANNER",FAN_BANNER).apply();

                        SharedPreferences prefs3 = getSharedPreferences(getPackageName(),MODE_PRIVATE);
                        String FAN_NATIVE = fan.getString(CipherClient.placement_native());

                        prefs3.edit().putString("pref_fannat",FAN_NATIVE).apply();

                        JSONObject nets = adinfo.getJSONObject(CipherClient.adx_platform());
                        SharedPreferences prefs4 = getSharedPreferences(getPackageName(),MODE_PRIVATE);
                        String ADX_FULL = nets.getString(CipherClient.placement_full());

                        prefs4.edit().putString("ADX_FULL",ADX_FULL).apply();

                        SharedPreferences prefs5 = getSharedPreferences(getPackageName(),MODE_PRIVATE);
                        String NETA_BANNER = nets.getString(CipherClient.placement_banner());

                        prefs5.edit().putString("ADX_BANNER",NETA_BANNER).apply();

                        SharedPreferences prefs6 = getSharedPreferences(getPackageName(),MODE_PRIVATE);
                        String NETA_NATIVE = nets.getString(CipherClient.placement_native());

                        prefs6.edit().putString("pref_nat",NETA_NATIVE).apply();
                        SharedPreferences prefs7 = getSharedPreferences(getPackageName(),MODE_PRIVATE);
                        // Only the adx object supplies an app-open placement.
                        String ADX_APPOPEN = nets.getString(CipherClient.placement_open());

                        prefs7.edit().putString("ADX_APPOPEN",ADX_APPOPEN).apply();

                        // A value of 0 sets btn_apptogo to true and preloads an interstitial for
                        // the splash start button; any other value sets it false, so
                        // navigateRunnable takes the app-open ad path. The flag goes into
                        // MyAppClass.appConfig.prefs, the store navigateRunnable reads. If this
                        // response arrives after the six-second delay, the runnable has already
                        // used the value stored earlier, or true if none was stored.
                        int result2 = adinfo.getInt(("app_to_go"));

                        if (result2 == 0) {
                            SharedPreferences goapppref = MyAppClass.appConfig.prefs;
                            goapppref.edit().putBoolean("btn_apptogo", true).apply();
                            MyAppClass.loadInterstitial(MySplashCall.this);
                        } else {
                            SharedPreferences goapppref = MyAppClass.appConfig.prefs;
                            goapppref.edit().putBoolean("btn_apptogo", false).apply();
                        }

                        // Called once for each processed element, before the lookup request is
                        // queued, and independently of the splash timer.
                        MyAppClass.appOpenManager.showAdIfAvailable();
                        JSONArray finalinfo = adinfo.getJSONArray("blockedarea");

                        // Blocked area entries are upper-cased before they are handed to
                        // IpCheckListener; unlike the other values, they are not written to the
                        // preferences.
                        ArrayList<String> list2 = new ArrayList<>();
                        for (int index = 0; index < finalinfo.length(); index++) {
                            {
                                list2.add(finalinfo.getString(index).toUpperCase());
                            }
                        }

                        JSONArray webInfo = adinfo.getJSONArray("webpage");

                        ArrayList<String> webArrayList = new ArrayList<>();
                        for (int index = 0; index < webInfo.length(); index++) {
                            {
                                webArrayList.add(webInfo.getString(index));
                            }
                        }

                        // Stored as a set, so duplicate pages collapse and their order is lost.
                        SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putStringSet("arraypage", new HashSet<>(webArrayList));
                        editor.apply();

                        // The URL for the follow-up request comes from the payload itself.
                        String verification1 = adinfo.get("ipurl").toString();


                        // Both listeners receive the whole decrypted object, and IpCheckListener
                        // also gets the blocked list; their first argument is this anonymous
                        // response listener, not the activity.
                        JsonObjectRequest ipRequest = new JsonObjectRequest(Request.Method.GET, verification1, null, new IpCheckListener(this, list2, adinfo), new IpCheckErrorListener(this, adinfo));
                            AppHelper.getRequestQueue(MySplashCall.this).add(ipRequest);
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // A failed config request is ignored: nothing is written, and navigation still happens
            // after the delay using whatever values were stored before.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String , String> getHeaders() {
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("key", CipherClient.app_name());
                return parameters;
            }
        };

        // Created on the main thread, so navigateRunnable runs on the UI thread and may change
        // views.
        handler = new Handler();
        // Runs after the splash delay: shows the start button or the app open ad
        navigateRunnable = new Runnable() {
            @Override
            public void run() {
                // Set first so that a later onResume never posts the runnable again.
                timedOut = true;
                // When the flag was never stored, the default of true selects the start-button
                // path.
                if (MyAppClass.appConfig.prefs.getBoolean("btn_apptogo", true)) {
                    splashButton.setVisibility(View.VISIBLE);
                    lottieAnimationView.setVisibility(View.GONE);
                    // The click listener is attached only here, after the delay has passed.
                    splashButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // showAd calls onComplete to continue; the next screen opens only
                                // from that callback.
                                MyAppClass.showAd(MySplashCall.this, new AdCallback() {

                                    @Override
                                    public void onComplete() {
                                        Intent i;
                                        SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);

                                        // This path reads the terms flag from the package-named
                                        // preferences under a CipherClient key, while the ad path
                                        // below asks appConfig.isTermsAccepted().
                                        if (!sp.getBoolean(CipherClient.tcondpar(),false)) {
                                            i = new Intent(MySplashCall.this, MyPolicyTermsofCall.class);
                                        } else {
                                            i = new Intent(MySplashCall.this, MyStartCall.class);
                                        }
                                        // NEW_TASK together with CLEAR_TASK replaces the whole
                                        // task, so Back from the next screen cannot return to the
                                        // splash.
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                    }
                                });
                        }
                    });

                }

                else {
                    // The app-open ad is shown only when none is already on screen and one is
                    // available; otherwise the next screen opens at once.
                    if (!MyAppClass.appOpenManager.isShowing && MyAppClass.appOpenManager.isAdAvailable()) {
                        com.google.android.gms.ads.FullScreenContentCallback fullScreenContentCallback =
                                new com.google.android.gms.ads.FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Clearing the shown ad and isShowing lets fetchAd load a
                                        // fresh one. fetchAd runs after startActivity, so the next
                                        // screen opens without waiting for it.
                                        MyAppClass.appOpenManager.appOpenAd = null;
                                        MyAppClass.appOpenManager.isShowing = false;

                                        if (!MyAppClass.appConfig.isTermsAccepted()) {
                                            Intent i = new Intent(MySplashCall.this, MyPolicyTermsofCall.class);
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(i);
                                        } else {
                                            Intent i = new Intent(MySplashCall.this, MyStartCall.class);
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(i);
                                        }

                                        MyAppClass.appOpenManager.fetchAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                        // A failed show takes the same route as a dismissal, so
                                        // the user still moves on.
                                        onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        MyAppClass.appOpenManager.isShowing = true;
                                    }
                                };
                        // The callback is set before show so that show, dismissal and failure all
                        // reach it.
                        MyAppClass.appOpenManager.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                        MyAppClass.appOpenManager.appOpenAd.show(MySplashCall.this);

                    } else {
                        Intent i;
                        if (!MyAppClass.appConfig.isTermsAccepted()) {
                            i = new Intent(MySplashCall.this, MyPolicyTermsofCall.class);
                        } else {
                            i = new Intent(MySplashCall.this, MyStartCall.class);
                        }
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }


                }
            }
        };
        // Both requests use the queue from AppHelper; their responses may arrive in either order,
        // and neither waits for the other.
        AppHelper.getRequestQueue(MySplashCall.this).add(configRequest);
        // Loads the blocked texts and stores them in the preferences
        JsonArrayRequest blockTextRequest = new JsonArrayRequest(Request.Method.GET, configUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray adinformation) {
                try {
                    for (int i = 0; i < adinformation.length(); i++) {
                        JSONObject result = adinformation.getJSONObject(i);
                        if (! result.get("value").toString().equals("")) {
                        JSONObject adinfo = new JSONObject(Decryptor.decrypt(result.get("value").toString()));



                        // The block texts are read under the same CipherClient name that is then
                        // used as their preference key.
                        JSONArray final_array = adinfo.getJSONArray(CipherClient.userblocktext());

                        ArrayList<String> list1 = new ArrayList<>();
                        for (int index = 0; index < final_array.length(); index++) {
                            list1.add(final_array.getString(index));
                        }

                        SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        // Stored as a set, so duplicates collapse. Each processed element replaces
                        // the set written by the previous one.
                        editor.putStringSet(CipherClient.userblocktext(), new HashSet<>(list1));
                        editor.apply();

                        }
                    }


                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String , String> getHeaders() throws AuthFailureError {
                HashMap<String, String> parameters = new HashMap<>();
                // Same URL as the config request; only this header value differs.
                parameters.put("key", CipherClient.userblocktext());
                return parameters;
            }
        };

        AppHelper.getRequestQueue(MySplashCall.this).add(blockTextRequest);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending task on MyAppClass's shared handler and dismisses its shared loading
        // dialog, so neither outlives this activity.
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null){
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        }
        if (MyAppClass.loadingDialog != null) {
            MyAppClass.loadingDialog.dismiss();

        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null){
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        }
        if (MyAppClass.loadingDialog != null) {
            MyAppClass.loadingDialog.dismiss();

        }
        // Only onPause removes navigateRunnable. Because timedOut is still false, onResume posts
        // it again with the full six seconds, so the delay restarts rather than continuing.
        handler.removeCallbacks(navigateRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!timedOut) {
            // A 6000 ms splash delay, counted from the latest resume.
            handler.postDelayed(navigateRunnable, 6000);
            }
        }

    }
