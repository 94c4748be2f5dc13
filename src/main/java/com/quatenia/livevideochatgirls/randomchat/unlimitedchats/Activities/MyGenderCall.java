/*
 * Ends the step chain with two gender buttons. Each runs an interstitial through MyAppClass.showAd
 * and opens MyMainChatAndCall when it completes, with no step-limit check. The chosen gender is
 * neither stored nor passed on. onCreate starts the interstitial and native ad loads, and back,
 * pause and destroy follow the same shared cleanup as the other step screens.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;
import com.chatapp.lib.shared.common.util.AdCallback;
import com.chatapp.lib.shared.common.dialog.Dialogs.PlaybackTask;

import common.helpers.AppHelper;

import androidx.appcompat.app.AppCompatActivity;

public class MyGenderCall extends AppCompatActivity {
    public Button maleButton;
    public Button femaleButton;
    public LinearLayout admobNativeLayout;
    public NativeAdLayout nativeAdContainer;
    public RelativeLayout adLoadView;

    @Override
    public void onBackPressed() {
        // A true "is_backpressed" preference defers finish() to the ad's onComplete; a false or
        // missing preference closes the screen at once.
        if (getSharedPreferences(getPackageName(), 0).getBoolean("is_backpressed", false)) {
            MyAppClass.showAd(this, new AdCallback() {
                @Override
                public void onComplete() {
                    MyGenderCall.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.mygendercall);

        maleButton = findViewById(R.id.btnmale);
        femaleButton = findViewById(R.id.btnfemale);
        admobNativeLayout = findViewById(R.id.admobNative);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adLoadView = findViewById(R.id.adloadview);
        // Starts the shared interstitial load before either button can call MyAppClass.showAd.
        MyAppClass.loadInterstitial(this);

        AppHelper.loadNativeAd(this, adLoadView, admobNativeLayout, nativeAdContainer);

        // Unlike the other step screens, neither button reads appConfig's step limit. Both always
        // open MyMainChatAndCall, and only after showAd reports completion.
        maleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAppClass.showAd(MyGenderCall.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        MyGenderCall.this.startActivity(new Intent(MyGenderCall.this, MyMainChatAndCall.class));
                    }
                });
            }
        });

        femaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAppClass.showAd(MyGenderCall.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        MyGenderCall.this.startActivity(new Intent(MyGenderCall.this, MyMainChatAndCall.class));
                    }
                });
            }
        });

    }

    @Override
    public void onDestroy() {
        // Releases the native ads kept in AppHelper's static fields; each is null-checked because
        // loading may not have produced one.
        NativeAdBase nativeAd = AppHelper.facebookNativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        e.e.b.a.a.e0.b_2 adHolder = AppHelper.googleNativeAd;
        if (adHolder != null) {
            adHolder.a();
        }
        super.onDestroy();
        // Removes the shared delayed runnable from MyAppClass.handler so it cannot fire after this
        // screen is destroyed, then dismisses the shared loading dialog.
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null) {
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        }
        PlaybackTask playbackTask = MyAppClass.loadingDialog;
        if (playbackTask != null) {
            playbackTask.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same cleanup runs on every pause, so leaving for MyMainChatAndCall cancels the
        // queued runnable and closes the dialog.
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null) {
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        }
        PlaybackTask playbackTask = MyAppClass.loadingDialog;
        if (playbackTask != null) {
            playbackTask.dismiss();
        }
    }
}
