/*
 * Offers two language buttons that, after MyAppClass.showAd completes, both lead to the same next
 * screen. That screen is chosen by the configured step limit, not by the button pressed. No shown
 * code stores the chosen language. The back press and the pause and destroy cleanup follow the
 * same pattern as MyNameCall.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;

import androidx.appcompat.app.AppCompatActivity;

import com.chatapp.lib.shared.common.util.AdCallback;
import com.chatapp.lib.shared.common.dialog.Dialogs.PlaybackTask;

import common.helpers.AppHelper;

public class MySelectLanguageCall extends AppCompatActivity {

    public Button hindiButton;
    public Button englishButton;

    public LinearLayout admobNativeLayout;

    public NativeAdLayout nativeAdContainer;

    public RelativeLayout adLoadView;


    /**
     * Honors the "is_backpressed" flag in the package-named preferences: true runs showAd first
     * and finishes from its callback, while false finishes immediately.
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


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.myselectlanguagecall);

        englishButton = findViewById(R.id.btnlanEng);
        hindiButton = findViewById(R.id.btnlanHin);

        admobNativeLayout = findViewById(R.id.admobNative);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adLoadView = findViewById(R.id.adloadview);
        MyAppClass.loadInterstitial(this);
        AppHelper.loadNativeAd(this, adLoadView, admobNativeLayout, nativeAdContainer);

        englishButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Navigation happens only inside the completion callback, so nothing opens until
                // showAd reports it is done.
                MyAppClass.showAd(MySelectLanguageCall.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        // A step limit of exactly 4 skips MyInterestGBCall and goes straight to
                        // MyMainChatAndCall; any other value, such as 3 or 5, opens
                        // MyInterestGBCall.
                        if (MyAppClass.appConfig.getStepLimit() == 4) {
                            // This screen is not finished after starting the next one, so Back
                            // from that screen returns here.
                            MySelectLanguageCall.this.startActivity(new Intent(MySelectLanguageCall.this,
                                    MyMainChatAndCall.class));
                        } else {
                            MySelectLanguageCall.this.startActivity(new Intent(MySelectLanguageCall.this,
                                    MyInterestGBCall.class));
                        }
                    }
                });
            }
        });

        // Identical to the English handler; both buttons run the same code path.
        hindiButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                MyAppClass.showAd(MySelectLanguageCall.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        if (MyAppClass.appConfig.getStepLimit() == 4) {
                            MySelectLanguageCall.this.startActivity(new Intent(MySelectLanguageCall.this,
                                    MyMainChatAndCall.class));
                        } else {
                            MySelectLanguageCall.this.startActivity(new Intent(MySelectLanguageCall.this,
                                    MyInterestGBCall.class));
                        }
                    }
                });
            }
        });
    }


    /**
     * Destroys the native ads held in AppHelper's static fields before super.onDestroy, then
     * cancels MyAppClass's delayed callback and dismisses its loading dialog.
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
        PlaybackTask playbackTask = MyAppClass.loadingDialog;
        if (playbackTask != null) {
            playbackTask.dismiss();
        }
    }

    /**
     * Pausing, including when a button opens the next screen, cancels the shared delayed callback
     * and dismisses the loading dialog.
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
