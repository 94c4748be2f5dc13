/*
 * Collects a user name and, once it is non-empty and the network is up, asks AdManager to connect
 * with it and then polls the returned AdResult until it reports loaded or the attempt limit runs
 * out. Either way the screen then opens MyUserCallSearch with the name as the "self_username"
 * extra. The click handler and the polling Runnable share attemptCount, searchInProgress and the
 * button's enabled state. The lifecycle methods release the native ads and pending callbacks that
 * onCreate and the click start.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;

import androidx.appcompat.app.AppCompatActivity;

import com.chatapp.lib.shared.common.util.AdCallback;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.managers.AdManager;
import com.chatapp.lib.shared.common.dialog.Dialogs.PlaybackTask;

import common.helpers.AppHelper;

import ext.chat.app.core.common.dialog.search.AdRequestTimer;
import external.session.client.io.model.AdResult;

public class MyNameCall extends AppCompatActivity {

    public Button continueButton;

    /**
     * Progress indicator started when a search begins and stopped in both exits of the poll;
     * onCreate clears its cancelable flag.
     */
    public AdRequestTimer progressHelper;

    /**
     * The handler and runnable are replaced on every accepted click, and searchInProgress keeps a
     * second click from starting a parallel poll while one is pending.
     */
    public Handler handler;
    public Runnable searchRunnable;
    public boolean searchInProgress = false;

    public EditText usernameInput;

    public LinearLayout admobNativeLayout;

    public NativeAdLayout nativeAdContainer;

    public RelativeLayout adLoadView;

    /**
     * Counts poll checks, starting at 1. With maxAttempts at 6, the Runnable checks six times
     * (1500, 2000, 2500, 3000, 3500 and 4000 ms after the click) before giving up, and both exits
     * reset the count to 1 for the next click.
     */
    public int attemptCount = 1;
    // Maximum number of attempts
    public int maxAttempts = 6;

    /**
     * When the "is_backpressed" flag in the package-named SharedPreferences is true,
     * MyAppClass.showAd runs first and the activity finishes only from its completion callback;
     * otherwise it finishes at once.
     */
    public void onBackPressed() {
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), 0);
        if (sharedPreferences.getBoolean("is_backpressed", false)) {
            MyAppClass.showAd(this, new AdCallback() {
                @Override
                public void onComplete() {
                    finish();
                }
            });
        } else finish();
    }

    public void onCreate(Bundle sharedIns) {
        super.onCreate(sharedIns);
        setContentView(R.layout.mynamecall);

        continueButton = findViewById(R.id.continuebtn);
        usernameInput = findViewById(R.id.username);

        admobNativeLayout = findViewById(R.id.admobNative);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adLoadView = findViewById(R.id.adloadview);
        MyAppClass.loadInterstitial(this);
        AppHelper.loadNativeAd(this, adLoadView, admobNativeLayout, nativeAdContainer);

        progressHelper = new AdRequestTimer(this);
        progressHelper.cancelable = false;

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An empty name is rejected with a dialog; whitespace-only text is not equal to ""
                // and passes this check.
                if (usernameInput.getText().toString().equals("")) {
                    MyAppClass.instance.showErrorDialog(MyNameCall.this, "Text is Empty!",
                            "Please! Enter your name", "OK");
                } else if (MyAppClass.instance.isNetworkConnected()) {
                    // Ignores taps while a poll is pending; the button is also disabled here and
                    // re-enabled only when the poll ends.
                    if (!searchInProgress) {
                        searchInProgress = true;
                        continueButton.setEnabled(false);
                        progressHelper.start();

                        // The AdResult reference is captured once and each check re-reads its
                        // loaded flag; a null result fails every check until the limit is reached.
                        AdResult adResult = AdManager.getInstance()
                                .connect(usernameInput.getText().toString(), MyNameCall.this);

                        handler = new Handler();
                        searchRunnable = new Runnable() {
                            public void run() {
                            // Success path: stops the progress indicator, resets the poll state so
                            // the button works again, and opens MyUserCallSearch with the typed
                            // name.
                            if (adResult != null && adResult.loaded) {
                                if (progressHelper != null) {
                                    progressHelper.stop();
                                }
                                attemptCount = 1;
                                searchInProgress = false;
                                continueButton.setEnabled(true);

                                Intent intent = new Intent(MyNameCall.this, MyUserCallSearch.class);
                                intent.putExtra("self_username", usernameInput.getText().toString());
                                startActivity(intent);
                            } else if (attemptCount < maxAttempts) {
                                // Increment attempt count and continue checking
                                attemptCount++;
                                handler.postDelayed(searchRunnable, 500); // Delay for checking
                            } else {
                                // Maximum attempts reached, stop checking
                                attemptCount = 1;
                                // Reset attempt count for future use
                                if (handler != null && searchRunnable != null) {
                                    handler.removeCallbacks(searchRunnable);
                                }
                                // After the last failed check, connect is called a second time
                                // with the same name and its result is ignored; the screen then
                                // proceeds to MyUserCallSearch just as on success.
                                AdManager.getInstance()
                                        .connect(usernameInput.getText().toString(), MyNameCall.this);
                                if (progressHelper != null) {
                                    progressHelper.stop();
                                }
                                searchInProgress = false;
                                continueButton.setEnabled(true);

                                Intent intent = new Intent(MyNameCall.this, MyUserCallSearch.class);
                                intent.putExtra("self_username", usernameInput.getText().toString());
                                startActivity(intent);
                            }
                        }
                        };

                        // The first check waits 1500 ms, and later checks are 500 ms apart.
                        handler.postDelayed(searchRunnable, 1500);
                    }
                } else {
                    MyAppClass.instance.showErrorDialog(MyNameCall.this, "No Internet connection!",
                            "Internet connection is required for continue in app", "OK");
                }
            }
        });

        // Enter only hides the soft keyboard and is consumed, so it never submits the name; the
        // user must still tap the continue button.
        usernameInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled; the key-up and every other key
                // return false and fall through to default handling.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Hide the virtual keyboard when Enter is pressed
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(usernameInput.getWindowToken(), 0);
                    return true; // Enter key handled
                }
                return false; // Enter key not handled
            }
        });
    }


    /**
     * Releases the native ads held in AppHelper's static fields and cancels MyAppClass's delayed
     * callback. It also cancels this screen's poll so it cannot start an activity after
     * destruction, and dismisses the shared loading dialog.
     */
    public void onDestroy() {
        NativeAdBase nativeAd = AppHelper.facebookNativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        e.e.b.a.a.e0.b_2 adSession = AppHelper.googleNativeAd;
        if (adSession != null) {
            adSession.a();
        }
        super.onDestroy();
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null) {
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        }
        if (handler != null && searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
        PlaybackTask playbackTask = MyAppClass.loadingDialog;
        if (playbackTask != null) {
            playbackTask.dismiss();
        }
    }

    /**
     * Cancels only MyAppClass's delayed callback and dismisses its loading dialog. The name poll
     * stays pending and can still open MyUserCallSearch while this screen is paused.
     */
    public void onPause() {
        super.onPause();
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null) {
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        }
        PlaybackTask playbackTask = MyAppClass.loadingDialog;
        if (playbackTask != null) {
            playbackTask.dismiss();
        }
    }
}
