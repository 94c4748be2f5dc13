/*
 * Main menu reached from the splash or terms screen: it preloads an interstitial, loads a native
 * ad into its layout and wires four actions. Start shows an ad through MyAppClass.showAd and then
 * opens the chat screen when the step limit is 1, or the country screen otherwise. Share, privacy
 * policy and a rating dialog cover the other actions. Back goes to the exit screen, passing
 * through an ad first only when is_backpressed is stored as true. onDestroy releases the native
 * ads that AppHelper keeps in static fields.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;
import com.chatapp.lib.shared.common.util.AdCallback;

import common.helpers.AppHelper;

import androidx.appcompat.app.AppCompatActivity;

public class MyStartCall extends AppCompatActivity {

    public Button startButton;
    public LinearLayout shareAppLayout,rateAppLayout,appPolicyLayout,admobNativeLayout;
    public RatingBar ratingBar;
    public TextView laterButton,rateAppButton;

    public NativeAdLayout nativeAdContainer;
    public RelativeLayout adLoadView;
    /**
     * Assigned in onCreate to the activity being created; a static, so it can be reached without a
     * reference to this screen.
     */
    public static MyStartCall instance;
    @Override
    public void onBackPressed() {

        // is_backpressed defaults to false, so without a stored value Back opens the exit screen
        // with no ad.
        SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean strActived = sp.getBoolean("is_backpressed", false);
        if (strActived) {
            MyAppClass.showAd(this, new AdCallback() {

                @Override
                public void onComplete() {
                    startActivity(new Intent(MyStartCall.this, MyExitCall.class));
                }
            });

        }

        else {
            startActivity(new Intent(MyStartCall.this, MyExitCall.class));
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mystartcall);
        instance = MyStartCall.this;

        startButton = findViewById(R.id.btnStart);
        shareAppLayout =  findViewById(R.id.idshareapp);
        rateAppLayout =  findViewById(R.id.idrateapp);
        appPolicyLayout =  findViewById(R.id.idapppolicy);
        admobNativeLayout = findViewById(R.id.admobNative);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adLoadView = findViewById(R.id.adloadview);

        // Loaded on create, ahead of the showAd calls that Start and Back make.
        MyAppClass.loadInterstitial(this);

        // AppHelper receives both the Google and Facebook containers along with the loading view;
        // the ad objects it keeps are released in onDestroy.
        AppHelper.loadNativeAd(this,adLoadView,admobNativeLayout,nativeAdContainer);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    MyAppClass.showAd(MyStartCall.this, new AdCallback() {

                        @Override
                        public void onComplete() {
                            // A step limit of exactly 1 skips the country screen; any other value,
                            // including 0, goes through it.
                            if (MyAppClass.appConfig.getStepLimit() == 1) {
                                startActivity(new Intent(MyStartCall.this, MyMainChatAndCall.class));
                            } else {
                                startActivity(new Intent(MyStartCall.this, MyCountryNameCall.class));
                            }
                        }
                    });

            }
        });

        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or launching the share chooser is only printed, so
                // the screen stays unchanged.
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    String sub = getResources().getString(R.string.app_name);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,  "Let me recommended this " + sub + " app from play store now \nhttps://play.google.com/store/apps/details?id=com.quatenia.livevideochatgirls.randomchat.unlimitedchats");
                    startActivity(Intent.createChooser(sendIntent, "choose one"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        appPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent callBrowser = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://policy.example/privacy-policy.html"));
                    startActivity(callBrowser);
            }
        });

        rateAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(MyStartCall.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.myappreviewdialog);

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // Copies the current window attributes so that only width and height change; they
                // are applied after dialog.show().
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;

                ratingBar = (RatingBar) dialog.findViewById(R.id.myapprating);
                laterButton = (TextView) dialog.findViewById(R.id.btnLater);
                rateAppButton = (TextView) dialog.findViewById(R.id.btnRateapp);
                dialog.show();

                dialog.getWindow().setAttributes(params);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.getWindow().setDimAmount((float) 0.8);
                dialog.getWindow().setGravity(Gravity.CENTER);
                // Both cancel settings are off, so only Later or a non-zero rating closes the
                // dialog.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);

                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                rateAppButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int numStars = (int) ratingBar.getRating();
                        if (numStars == 0) {
                            Toast.makeText(MyStartCall.this, "Give some rating first", Toast.LENGTH_SHORT).show();
                        } else {
                            if (numStars > 0 && numStars <= 3) {
                                Toast.makeText(MyStartCall.this, "Thank you for your valuable rating", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Native ads are released before super.onDestroy; after that, the shared handler task and
        // loading dialog are cleared as in onPause.
        if (AppHelper.facebookNativeAd != null) {
            AppHelper.facebookNativeAd.destroy();
        }
        if (AppHelper.googleNativeAd != null) {
            AppHelper.googleNativeAd.a();
        }

        super.onDestroy();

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
        // Removes MyAppClass's delayed task and dismisses its loading dialog, so neither acts
        // while this screen is paused.
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null){
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);

        }
        if (MyAppClass.loadingDialog != null) {
            MyAppClass.loadingDialog.dismiss();

        }
    }
}
