/*
 * Asks whether to leave the app, with a native ad shown alongside the question. "No" closes only
 * this screen. "Yes" first finishes the activity held in MyStartCall.instance, when one is set,
 * and then this one. No interstitial is loaded here and onPause is not overridden, so onDestroy
 * releases only the native ads.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;

import common.helpers.AppHelper;

import androidx.appcompat.app.AppCompatActivity;

public class MyExitCall extends AppCompatActivity {
    public Button exitYesButton;
    public Button noCloseButton;
    public LinearLayout admobNativeLayout;
    public NativeAdLayout nativeAdContainer;
    public RelativeLayout adLoadView;

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.myexitcall);

        noCloseButton = findViewById(R.id.noclose);
        exitYesButton = findViewById(R.id.exityes);
        admobNativeLayout = findViewById(R.id.admobNative);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adLoadView = findViewById(R.id.adloadview);

        AppHelper.loadNativeAd(this, adLoadView, admobNativeLayout, nativeAdContainer);

        noCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyExitCall.this.finish();
            }
        });

        exitYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MyStartCall.instance is a static reference that may be null if that screen is
                // not set. The null check guards the finish() call, and this screen is finished
                // afterwards in both cases.
                Activity activity = MyStartCall.instance;
                if (activity != null) {
                    activity.finish();
                }
                MyExitCall.this.finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        // The native ads are static in AppHelper, so they are released through those fields, each
        // null-checked, before super.onDestroy.
        NativeAdBase nativeAd = AppHelper.facebookNativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        e.e.b.a.a.e0.b_2 adHolder = AppHelper.googleNativeAd;
        if (adHolder != null) {
            adHolder.a();
        }
        super.onDestroy();
    }
}
