/*
 * Runs a screen that searches for a random online user and opens the video call screen with them.
 * A search runs only after the in-memory terms dialog is confirmed, and only on taps that do not
 * show an interstitial ad. It also checks a stored blocked flag and waits for an AdManager session
 * to report loaded, polling it with a Handler if needed. The server address is read from
 * preferences, decrypted with Decryptor and joined with CipherClient path strings, then queried
 * with Volley. onResume periodically refreshes the blocked flag, and onPause and onDestroy cancel
 * pending polling and shared dialogs.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;

import common.helpers.AppHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import external.session.client.io.model.AdResult;

import ext.call.app.core.common.events.CallEventListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ChatDataMain.ServiceMyChat;
import ext.chat.app.core.common.dialog.search.AdRequestTimer;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.managers.AdManager;
import ext.chat.app.core.common.requests.PauseErrorListener;
import ext.chat.app.core.common.requests.PauseRequest;
import ext.chat.app.core.common.requests.PauseResponseListener;
import ext.chat.app.core.common.requests.UserNotFoundClickListener;
import com.chatapp.lib.shared.common.util.AdCallback;
import com.chatapp.lib.shared.common.util.Decryptor;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUserCallSearch extends AppCompatActivity implements CallEventListener {

    public RelativeLayout adLoadView;
    /**
     * Shared editor for the package-private preferences file; the ad-alternation flag is written
     * through it with commit, so the value is on disk before the next tap reads it.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Created fresh on each search tap that has to wait for a session; onPause and onDestroy
     * remove searchRunnable from it so no poll runs after the screen leaves.
     */
    public Handler searchHandler;
    public Runnable searchRunnable;
    public AlertDialog.Builder dialogBuilder;

    public Button findButton;
    public LottieAnimationView findAnimation;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout admobNativeLayout;
    /**
     * Reused by the search, pause and blocked-check requests, each overwriting it with its own
     * base address plus path.
     */
    public String requestUrl;
    /**
     * Set when the server returns an empty user list and cleared by startCallWithUser; onPause
     * reads it to decide whether to send the extra pause request.
     */
    public boolean noUsersAvailable = false;
    /**
     * Counts session polls starting at 1; reset to 1 on success or when maxRetries is reached.
     */
    public int retryCount = 1;
    public int maxRetries = 6;
    public AdRequestTimer searchTimer;
    /**
     * Kept only in memory, so the terms dialog appears again after the activity is recreated.
     */
    public boolean termsAccepted = false;
    public SharedPreferences prefs = null;
    /**
     * Replaced in onCreate by the "self_username" intent extra, which is null when the extra is
     * absent, and sent as the uname header of the search request.
     */
    public String selfUsername = " ";

    @Override
    public void onBackPressed() {
        // "is_backpressed" is set outside this class; when true, the activity finishes only after
        // the ad callback completes, so the ad is seen before leaving.
        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean isBackPressed = preferences.getBoolean("is_backpressed", false);
        if (isBackPressed) {
            MyAppClass.showAd(this, new AdCallback() {
                @Override
                public void onComplete() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myusercallsearch);


        findButton = findViewById(R.id.findbtn);
        findAnimation = findViewById(R.id.animfind);
        admobNativeLayout = findViewById(R.id.admobNative);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adLoadView = findViewById(R.id.adloadview);

        // Loads an interstitial early so MyAppClass.showAd has one ready by the first search tap
        // or back press.
        MyAppClass.loadInterstitial(this);

        AppHelper.loadNativeAd(this, adLoadView, admobNativeLayout, nativeAdContainer);

        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Resets the alternation flag, so the first search tap after opening the screen tries to
        // show an ad.
        prefsEditor.putBoolean("adshownpref", false).apply();

        // Registers this activity as AdManager's CallEventListener; onDestroy clears the
        // registration only if it still points here.
        AdManager.getInstance().listener = this;
        searchTimer = new AdRequestTimer(this);
        searchTimer.cancelable = false;

        try {
            // Wrapped in try so a failure reading the intent leaves selfUsername at its default.
            selfUsername = getIntent().getStringExtra("self_username");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replace the plain URL spans with spans that open the in-app terms screen
        TextView linkTextView = findViewById(R.id.linksdsn);
        // Without LinkMovementMethod the TextView would not pass taps to its ClickableSpans, and
        // the replaced links would do nothing.
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The cast requires the layout text to carry spans; a plain String would throw
        // ClassCastException here.
        Spanned text = (Spanned) linkTextView.getText();
        TermsLinkSpan.LinkClickListener linkClickListener = new TermsLinkSpan.LinkClickListener() {
            @Override
            public void onLinkClicked(String linkUrl) {
                startActivity(new Intent(MyUserCallSearch.this, ShowWebPolicyTermsCall.class));
            }
        };
        SpannableString spannableString = new SpannableString(text);
        URLSpan[] urlSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        // Each URLSpan is swapped for a TermsLinkSpan over the same range with the same flags; the
        // URL is kept, but the listener ignores it and always opens ShowWebPolicyTermsCall.
        for (URLSpan urlSpan : urlSpans) {
            int start = spannableString.getSpanStart(urlSpan);
            int end = spannableString.getSpanEnd(urlSpan);
            int flags = spannableString.getSpanFlags(urlSpan);
            spannableString.removeSpan(urlSpan);
            spannableString.setSpan(new TermsLinkSpan(urlSpan.getURL(), linkClickListener), start, end, flags);
        }
        linkTextView.setText(spannableString);
        findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until Confirm is pressed, a tap only shows the dialog; the tap that confirms
                // does not start a search, so the user must tap again.
                if (!termsAccepted) {
                    dialogBuilder = new AlertDialog.Builder(MyUserCallSearch.this);
                    dialogBuilder.setTitle("Terms & Conditions");
                    dialogBuilder.setMessage(getResources().getString(R.string.dia_terms));
                    // Not cancelable, so the dialog closes only through its buttons; Review All
                    // Terms opens the terms screen without setting termsAccepted.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            termsAccepted = true;
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.setNegativeButton("Review All Terms", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(MyUserCallSearch.this, ShowWebPolicyTermsCall.class);
                            startActivity(intent);
                        }
                    });
                    dialogBuilder.show();
                } else {

                    // Example: tap one reads false, and if showAd returns true it stores true and
                    // returns; tap two reads true, stores false and goes on to search. If showAd
                    // returns false, the flag stays false and this same tap searches.
                    boolean adShown = prefs.getBoolean("adshownpref", false);

                    // An ad is shown on every other tap; the tap that shows it does not start a search
                    if (!adShown) {
                        if (MyAppClass.showAd(MyUserCallSearch.this, new AdCallback() {
                            @Override
                            public void onComplete() {

                            }
                        })) {
                            prefsEditor.putBoolean("adshownpref", true).commit();
                            return;
                        }
                    } else {
                        prefsEditor.putBoolean("adshownpref", false).commit();
                    }

                    // The blocked flag under the CipherClient.blckedcheck() key is written by
                    // onResume from the server's "error" field; when true, every search tap ends
                    // in the blocked dialog.
                    if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.blckedcheck(), false)) {
                        MyAppClass.instance.showErrorDialog(MyUserCallSearch.this, getResources().getString(R.string.blocked_title), getResources().getString(R.string.blocked_description), "OK");
                    } else {
                        // A session that is already loaded skips the polling below, and the search
                        // starts at once.
                        if (AdManager.getInstance().activeSession != null && AdManager.getInstance().activeSession.loaded) {
                            findButton.setEnabled(false);
                            findButton.setVisibility(View.GONE);
                            findAnimation.setVisibility(View.VISIBLE);
                            checkInternetAndSearch();
                        } else {
                            searchTimer.start();
                            // connect returns an AdResult whose loaded field is polled below; a
                            // null result is never treated as loaded, so polling runs until it
                            // gives up.
                            final AdResult request = AdManager.getInstance().connect(MyUserCallSearch.this.selfUsername, MyUserCallSearch.this);
                            AdManager.getInstance().listener = MyUserCallSearch.this;
                            searchHandler = new Handler();
                            // Poll until the session is ready, giving up after maxRetries attempts
                            searchRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Timing: first check at 1000 ms with retryCount 1, then every
                                    // 500 ms; checks run with counts 1 to 6, so the last is at
                                    // 3500 ms before the error dialog.
                                    if (request != null && request.loaded) {
                                        retryCount = 1;
                                        if (searchTimer != null)
                                            searchTimer.stop();
                                        // The button is hidden only once a session is ready, so
                                        // after the retries run out it stays visible for another
                                        // try.
                                        findButton.setEnabled(false);
                                        findButton.setVisibility(View.GONE);
                                        findAnimation.setVisibility(View.VISIBLE);
                                        checkInternetAndSearch();
                                    } else {
                                        if (retryCount < maxRetries) {
                                            retryCount++;
                                            searchHandler.postDelayed(searchRunnable, 500);
                                        } else {
                                            retryCount = 1;
                                            // Removing callbacks here clears any stray queued
                                            // copy, since the runnable has already stopped
                                            // reposting itself.
                                            if (searchHandler != null && searchRunnable != null) {
                                                searchHandler.removeCallbacks(searchRunnable);
                                            }
                                            if (searchTimer != null) {
                                                searchTimer.stop();
                                            }
                                            MyAppClass.instance.showErrorDialog(MyUserCallSearch.this, "Oops! Something went wrong!", "Please try after some time", "OK");
                                        }
                                    }
                                }
                            };
                            // The first poll is delayed a full second to give the connect call
                            // time to load before it is checked.
                            searchHandler.postDelayed(searchRunnable, 1000);
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks connectivity before sending, so an offline user gets a specific message instead of
     * the generic Volley error dialog.
     */
    public void checkInternetAndSearch() {
        if (MyAppClass.instance.isNetworkConnected()) {
            fetchOnlineUser();
        } else {
            MyAppClass.instance.showErrorDialog(this, "No Internet connection!", "Internet connection is required for continue in app", "OK");
        }
    }

    /**
     * Builds the search URL, sends a GET with no body through AppHelper's shared queue, and
     * handles the reply in the listeners below; any exception while building the request is only
     * printed.
     */
    public void fetchOnlineUser() {
        try {
            SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            // Uses the address stored under the CipherClient.livetalk() key, falling back to
            // CipherClient.ip(); either value is encrypted and must pass through Decryptor first.
            String ipAddress = preferences.getString(CipherClient.livetalk(), CipherClient.ip());
            String decryptedIpAddress = Decryptor.decrypt(ipAddress);
            requestUrl = new String(decryptedIpAddress + CipherClient.ncurlg());
            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        JSONObject userObject;
                        // Only the first element of "data" is used; a missing "data" key throws
                        // JSONException, which is caught below and leaves the screen unchanged.
                        JSONArray userArray = jsonObject.getJSONArray("data");
                        String userCount = String.valueOf(userArray.length());
                        // An empty list sets noUsersAvailable and returns without restoring the
                        // button; the pause request in onPause depends on this flag.
                        if (Integer.parseInt(userCount) == 0) {
                            noUsersAvailable = true;
                            return;
                        }
                        userObject = userArray.getJSONObject(0);
                        String uid = userObject.get("uid").toString();
                        String username = userObject.get("uname").toString();

                        // When AppHelper says to skip this user, the same request is sent again,
                        // which can return a different first user.
                        if (AppHelper.shouldSkipUser(MyUserCallSearch.this, uid, true)) {
                            fetchOnlineUser();
                            return;
                        }

                        // A user whose uid equals this device's stored user_id (default 0) is
                        // treated as no match, and the not-found dialog appears instead of a call.
                        if (!uid.equalsIgnoreCase(String.valueOf(PreferenceManager.getDefaultSharedPreferences(MyUserCallSearch.this).getInt("user_id", 0)))) {
                            Intent intent = new Intent(MyUserCallSearch.this, MyMainVideoScreenCall.class);
                            intent.putExtra(CipherClient.init(), true);
                            // Integer.parseInt throws on a non-numeric uid; the catch below
                            // swallows it and no call screen opens.
                            intent.putExtra(CipherClient.cuid(), Integer.parseInt(uid));
                            intent.putExtra(CipherClient.cuname(), username);
                            // The image extra is always an empty string, since the response's
                            // image field is not read.
                            intent.putExtra(CipherClient.cuimg(), "");
                            intent.putExtra(CipherClient.ivcall(), true);
                            startActivity(intent);
                        } else {
                            new AlertDialog.Builder(MyUserCallSearch.this, R.style.AlertDialog).setTitle("User not Found").setMessage("Right Now We didn't find any online user please try in sometime.").setPositiveButton("OK", new UserNotFoundClickListener(MyUserCallSearch.this)).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or parse error the button and animation go back to their idle
                    // state, so the user can search again.
                    findButton.setEnabled(true);
                    findButton.setVisibility(View.VISIBLE);
                    findAnimation.setVisibility(View.GONE);
                    MyAppClass.instance.showErrorDialog(MyUserCallSearch.this, "Oops! Something went wrong!", "Please try after some time", "OK");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyUserCallSearch.this);
                    int selfUserId = preferences.getInt("user_id", 0);
                    params.put("uid", String.valueOf(selfUserId));
                    params.put("uname", selfUsername);
                    return params;
                }
            };
            AppHelper.getRequestQueue(this).add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops session polling so the runnable cannot change views or start a search while the
        // activity is in the background.
        if (searchHandler != null && searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }
        if (searchTimer != null) {
            searchTimer.stop();
        }

        // Sent only after an empty result with no call started since, and pointed at the
        // CipherClient.ncurld() path instead of the search path.
        if (noUsersAvailable) {
            try {
                SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                String ipAddress = preferences.getString(CipherClient.livetalk(), CipherClient.ip());
                String decryptedIpAddress = Decryptor.decrypt(ipAddress);
                requestUrl = new String(decryptedIpAddress + CipherClient.ncurld());
                PauseRequest jsonObjectRequest = new PauseRequest(this, Request.Method.GET, requestUrl, null, new PauseResponseListener(this), new PauseErrorListener(this));
                AppHelper.getRequestQueue(this).add(jsonObjectRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clears a delayed task and loading dialog held statically on MyAppClass, so they do not
        // fire or stay open over another screen.
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null)
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        if (MyAppClass.loadingDialog != null) {
            MyAppClass.loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the button to idle, so coming back from the call screen or the terms page always
        // allows a new search.
        findButton.setEnabled(true);
        findButton.setVisibility(View.VISIBLE);
        findAnimation.setVisibility(View.GONE);
        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Example: from 0, resumes one to five read 0 through 4 and store 1 through 5; the sixth
        // reads 5, sends the blocked-check request and resets the count to 0.
        int count = preferences.getInt(CipherClient.checknum(), 0);
        // Every fifth resume, refresh the blocked state from the server
        if (count >= 5) {
            preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            try {
                String ipAddress = preferences.getString(CipherClient.livetalk(), CipherClient.ip());
                String decryptedIpAddress = Decryptor.decrypt(ipAddress);

                requestUrl = new String(decryptedIpAddress + CipherClient.iub2());
            } catch (Exception e) {
                e.printStackTrace();
            }
            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    boolean user;
                    try {
                        // The server's "error" boolean becomes the stored blocked flag that the
                        // search button checks.
                        user = jsonObject.getBoolean("error");
                        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean(CipherClient.blckedcheck(), user).apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // Errors are ignored, so the stored blocked flag keeps its previous value until a
                // later check succeeds.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // Identified by ServiceMyChat.uniqueId rather than the user id used by the
                    // search request.
                    params.put("uuid", ServiceMyChat.uniqueId);
                    return params;
                }
            };
            AppHelper.getRequestQueue(this).add(stringRequest);
            // The counter is reset as soon as the request is queued, whatever the response turns
            // out to be.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(CipherClient.checknum(), 0).apply();
        } else {

            SharedPreferences preferences3 = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = preferences3.edit();
            editor2.putInt(CipherClient.checknum(), count + 1).apply();
        }
    }

    /**
     * Opens the call screen from a JSON payload passed whole as a string extra, and clears
     * noUsersAvailable so onPause will not send the pause request.
     */
    public final void startCallWithUser(JSONObject data, boolean ivcall) {
        noUsersAvailable = false;
        Intent intent = new Intent(MyUserCallSearch.this, MyMainVideoScreenCall.class);
        intent.putExtra(CipherClient.rtcjsn(), data.toString());
        intent.putExtra(CipherClient.ivcall(), ivcall);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {


        // The native ad loaded in onCreate is held statically on AppHelper, so it is released here
        // along with the screen.
        NativeAdBase nativeAd = AppHelper.facebookNativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }


        e.e.b.a.a.e0.b_2 appOpenAdManager = AppHelper.googleNativeAd;
        if (appOpenAdManager != null) {
            appOpenAdManager.a();
        }
        super.onDestroy();
        // Cleared only if this activity is still the registered listener, so a newer instance's
        // registration is left alone.
        if (AdManager.getInstance().listener == this)
            AdManager.getInstance().listener = null;
        if (searchHandler != null && searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }
        if (searchTimer != null) {
            searchTimer.stop();
        }
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null)
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        if (MyAppClass.loadingDialog != null) {
            MyAppClass.loadingDialog.dismiss();
        }
    }

    /**
     * ClickableSpan that keeps its URL and hands it to the listener on tap; with a null listener a
     * tap does nothing.
     */
    public static class TermsLinkSpan extends ClickableSpan {
        public String url;
        public LinkClickListener mListener;

        public TermsLinkSpan(String url, LinkClickListener listener) {
            this.url = url;
            this.mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (mListener != null) {
                mListener.onLinkClicked(url);
            }
        }

        /**
         * Callback that TermsLinkSpan calls with its stored URL; the implementation in onCreate
         * opens the terms screen.
         */
        public interface LinkClickListener {
            void onLinkClicked(String url);
        }
    }
}
