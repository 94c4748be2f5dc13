/*
 * Shows four city buttons whose labels depend on the "countryname" extra, and moves the user on
 * only after an interstitial has run its course. onCreate binds the views, starts the interstitial
 * and native ad loads through MyAppClass and AppHelper, and fills the labels. It then wires each
 * button to MyAppClass.showAd, whose AdCallback.onComplete picks the next screen from the
 * configured step limit. Back presses, onPause and onDestroy work on static state shared with the
 * other step screens: the handler and its delayed runnable, the loading dialog and the native ads
 * held by AppHelper.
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

public class MyCityNameCall extends AppCompatActivity {
    public Button cityButton1;
    public Button cityButton2;
    public Button cityButton3;
    public Button cityButton4;
    public LinearLayout admobNativeLayout;
    public NativeAdLayout nativeAdContainer;
    public RelativeLayout adLoadView;
    /**
     * Country key taken from the launching Intent; onCreate's switch expects one of the four
     * lowercase values sent by MyCountryNameCall.
     */
    public String countryName;

    @Override
    public void onBackPressed() {
        // Preferences are named after the package and opened in mode 0 (private). When
        // "is_backpressed" is true, the screen closes only in the ad's completion callback; when
        // it is false or was never written, the screen closes at once.
        if (getSharedPreferences(getPackageName(), 0).getBoolean("is_backpressed", false)) {
            MyAppClass.showAd(this, new AdCallback() {
                @Override
                public void onComplete() {
                    MyCityNameCall.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.mycitynamecall);

        cityButton1 = findViewById(R.id.btnCityname1);
        cityButton2 = findViewById(R.id.btnCityname2);
        cityButton3 = findViewById(R.id.btnCityname3);
        cityButton4 = findViewById(R.id.btnCityname4);
        admobNativeLayout = findViewById(R.id.admobNative);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adLoadView = findViewById(R.id.adloadview);
        // getStringExtra returns null when the extra is absent, and a switch on a null String
        // throws NullPointerException, so this screen must be started with the extra set.
        countryName = getIntent().getStringExtra("countryname");
        // Starts the shared interstitial load; every button and the back press later go through
        // MyAppClass.showAd.
        MyAppClass.loadInterstitial(this);

        AppHelper.loadNativeAd(this, adLoadView, admobNativeLayout, nativeAdContainer);

        // The case labels must match the keys MyCountryNameCall sends, case included. Any other
        // value matches no case, so the four buttons keep the text the layout gives them.
        switch (countryName) {
            case "russia":
                cityButton1.setText("Moscow");
                cityButton2.setText("Saint Petersburg");
                cityButton3.setText("Kazan");
                cityButton4.setText("Perm");
                break;
            case "uk":
                cityButton1.setText("London");
                cityButton2.setText("Birmingham");
                cityButton3.setText("Cambridge");
                cityButton4.setText("Manchester");
                break;
            case "usa":
                cityButton1.setText("New York");
                cityButton2.setText("Los Angeles");
                cityButton3.setText("Chicago");
                cityButton4.setText("Houston");
                break;
            case "australia":
                cityButton1.setText("Sydney");
                cityButton2.setText("Melbourne");
                cityButton3.setText("Brisbane");
                cityButton4.setText("Perth");
                break;
        }

        // All four buttons act the same, and the chosen city is neither stored nor passed on. The
        // next screen opens inside onComplete, so it appears only after showAd reports completion.
        cityButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAppClass.showAd(MyCityNameCall.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        // A step limit of 3 ends the steps here at MyMainChatAndCall; any other
                        // value, for example 5, continues to MySelectLanguageCall. This screen
                        // does not finish itself, so it stays on the back stack.
                        if (MyAppClass.appConfig.getStepLimit() == 3){
                            MyCityNameCall.this.startActivity(new Intent(MyCityNameCall.this, MyMainChatAndCall.class));
                        } else {
                            MyCityNameCall.this.startActivity(new Intent(MyCityNameCall.this, MySelectLanguageCall.class));
                        }
                    }
                });
            }
        });

        cityButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAppClass.showAd(MyCityNameCall.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        if (MyAppClass.appConfig.getStepLimit() == 3){
                            MyCityNameCall.this.startActivity(new Intent(MyCityNameCall.this, MyMainChatAndCall.class));
                        } else {
                            MyCityNameCall.this.startActivity(new Intent(MyCityNameCall.this, MySelectLanguageCall.class));
                        }
                    }
                });
            }
        });

        cityButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAppClass.showAd(MyCityNameCall.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        if (MyAppClass.appConfig.getStepLimit() == 3){
                            MyCityNameCall.this.startActivity(new Intent(MyCityNameCall.this, MyMainChatAndCall.class));
                        } else {
                            MyCityNameCall.this.startActivity(new Intent(MyCityNameCall.this, MySelectLanguageCall.class));
                        }
                    }
                });
            }
        });

        cityButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAppClass.showAd(MyCityNameCall.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        if (MyAppClass.appConfig.getStepLimit() == 3){
                            MyCityNameCall.this.startActivity(new Intent(MyCityNameCall.this, MyMainChatAndCall.class));
                        } else {
                            MyCityNameCall.this.startActivity(new Intent(MyCityNameCall.this, MySelectLanguageCall.class));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // The native ads live in static fields of AppHelper rather than in this activity, so they
        // are released here by reading those fields. Each field is null-checked because loading
        // may not have produced an ad.
        NativeAdBase nativeAd = AppHelper.facebookNativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        e.e.b.a.a.e0.b_2 adHolder = AppHelper.googleNativeAd;
        if (adHolder != null) {
            adHolder.a();
        }
        super.onDestroy();
        // MyAppClass.handler and delayedRunnable are static and shared, so removing the callback
        // keeps a pending delayedRunnable from firing after this screen is destroyed.
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null) {
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        }
        // The loading dialog is shared through MyAppClass and is dismissed so it does not outlive
        // the screen.
        PlaybackTask playbackTask = MyAppClass.loadingDialog;
        if (playbackTask != null) {
            playbackTask.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Repeats the onDestroy cleanup on every pause, so leaving the screen, for example when
        // the next activity starts, cancels the queued runnable and closes the dialog.
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null) {
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        }
        PlaybackTask playbackTask = MyAppClass.loadingDialog;
        if (playbackTask != null) {
            playbackTask.dismiss();
        }
    }
}
