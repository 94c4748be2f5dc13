package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.content.Context;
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

import common.helpers.AppHelper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Interest choice screen. Both buttons lead to the same next screen, and nothing here records
 * which one was pressed.
 */
public class MyInterestGBCall extends AppCompatActivity {
    public Button girlsButton, boysButton;
    public LinearLayout nativeAdContainer;
    public NativeAdLayout nativeAdLayout;
    public RelativeLayout adLoadView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.myinterestgbcall);

        boysButton = findViewById(R.id.idboys);
        girlsButton = findViewById(R.id.idgirls);
        nativeAdContainer = this.findViewById(R.id.admobNative);
        nativeAdLayout = findViewById(R.id.native_ad_container);
        adLoadView = findViewById(R.id.adloadview);
        MyAppClass.loadInterstitial(this);
        // The native ad is held in AppHelper's static fields, which onDestroy reads back to
        // release it.
        AppHelper.loadNativeAd(this, adLoadView, nativeAdContainer, nativeAdLayout);

        boysButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAppClass.showAd(MyInterestGBCall.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        // A step limit of exactly 5 skips MyDegreeCall and goes straight to
                        // MyMainChatAndCall; any other value goes through MyDegreeCall. This
                        // screen is not finished, so back returns here.
                        if (MyAppClass.appConfig.getStepLimit() == 5) {
                            startActivity(new Intent(MyInterestGBCall.this, MyMainChatAndCall.class));
                        } else {
                            startActivity(new Intent(MyInterestGBCall.this, MyDegreeCall.class));
                        }
                    }
                });
            }
        });
        girlsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAppClass.showAd(MyInterestGBCall.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        if (MyAppClass.appConfig.getStepLimit() == 5) {
                            startActivity(new Intent(MyInterestGBCall.this, MyMainChatAndCall.class));
                        } else {
                            startActivity(new Intent(MyInterestGBCall.this, MyDegreeCall.class));
                        }
                    }
                });
            }
        });


    }

    @Override
    public void onDestroy() {
        // These are static fields on AppHelper that MyMainChatAndCall also loads into and
        // releases, so they hold whichever native ad was loaded last.
        NativeAdBase nativeAdBase = AppHelper.facebookNativeAd;
        if (nativeAdBase != null) {
            nativeAdBase.destroy();
        }
        e.e.b.a.a.e0.b_2 unifiedNativeAd = AppHelper.googleNativeAd;
        if (unifiedNativeAd != null) {
            unifiedNativeAd.a();
        }
        super.onDestroy();
        // here handler and delayedRunnable is the static object of the class which are globally used into Application class. so here can remove the references
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null)
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        // here loadingDialog is the static object of the class which are globally used into Application class. so here can remove the references
        if (MyAppClass.loadingDialog != null)
            MyAppClass.loadingDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // here handler and delayedRunnable is the static object of the class which are globally used into Application class. so here can remove the references
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null)
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        // here loadingDialog is the static object of the class which are globally used into Application class. so here can remove the references
        if (MyAppClass.loadingDialog != null)
            MyAppClass.loadingDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // When "is_backpressed" is set, back waits for the ad flow to complete before finishing;
        // otherwise it finishes at once.
        if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean("is_backpressed", false)) {
            MyAppClass.showAd(MyInterestGBCall.this, new AdCallback() {
                @Override
                public void onComplete() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }
}
