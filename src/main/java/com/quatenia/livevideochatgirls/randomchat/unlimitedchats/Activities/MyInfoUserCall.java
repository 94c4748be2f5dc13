/*
 * Profile screen that collects a name, a gender and a country, and keeps them in preferences under
 * the keys nm, gndr and ctr. onCreate first restores any saved values into the views, and the
 * country row opens the picker, whose listener sets the country field. Submit checks the input,
 * then saves and finishes only once MyAppClass.showAd calls back. A Facebook banner is loaded once
 * the ad container is laid out, and if it fails an AdMob banner sized by getAdSize is loaded
 * instead. The lifecycle methods pause, resume and destroy those banners and clear the handler and
 * dialog that MyAppClass shares.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ads.BannerAdListener;
import com.chatapp.lib.shared.common.util.AdCallback;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import common.helpers.AppHelper;


public class MyInfoUserCall extends AppCompatActivity {

    private static final int GENDER_FEMALE = 0;
    public LinearLayout adContainer;
    public AdView bannerAd;
    public EditText nameInput;
    public Button submitButton;
    public ImageView maleIcon, femaleIcon;
    /**
     * Gender is encoded as 1 for male and GENDER_FEMALE (0) for female, and is stored as the
     * string "1" or "0"; it defaults to male.
     */
    public int gender = 1;
    /**
     * An empty string means no country is chosen, and submit refuses it; the value is set by
     * CountrySelectedListener or restored from ctr.
     */
    public String country = "";
    /**
     * The AdMob banner is created only in loadNextAds after the Facebook banner fails, so it may
     * be null and every lifecycle use checks for that.
     */
    public com.google.android.gms.ads.AdView admobBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myinfousercall);

        nameInput = (EditText) findViewById(R.id.userprofile);
        submitButton = (Button) findViewById(R.id.idsubmitprofile);
        maleIcon = (ImageView) findViewById(R.id.male);
        femaleIcon = (ImageView) findViewById(R.id.female);

        adContainer = findViewById(R.id.adap_container);
        // Starts loading an interstitial as the screen opens, ahead of the showAd call that submit
        // makes.
        MyAppClass.loadInterstitial(this);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read at click time and kept final so the AdCallback below can use it
                // after the ad closes.
                final String name = nameInput.getText().toString();
                // The name is checked before the country; either failure shows a dialog and
                // returns before any ad is shown or anything is saved.
                if (TextUtils.isEmpty(name)) {
                    MyAppClass.instance.showErrorDialog(MyInfoUserCall.this, "Text is Empty", "Please! Enter your name", "Ok");
                    return;
                }
                if (TextUtils.isEmpty(country)) {
                    MyAppClass.instance.showErrorDialog(MyInfoUserCall.this, "Select Country!", "Country is not selected", "Ok");
                    return;
                }

                // Nothing is written and the screen stays open until showAd calls onComplete.
                MyAppClass.showAd(MyInfoUserCall.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        AppHelper.setPreference(MyInfoUserCall.this, "nm", name);
                        // gender + "" gives "1" or "0", which matches the g.equals("1") test used
                        // when restoring.
                        AppHelper.setPreference(MyInfoUserCall.this, "gndr", gender + "");
                        AppHelper.setPreference(MyInfoUserCall.this, "ctr", country + "");
                        finish();
                    }
                });
            }
        });
        maleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icons are swapped only when the selection changes, so tapping the already
                // selected icon does nothing.
                if (gender != 1) {
                    gender = 1;
                    maleIcon.setImageResource(R.drawable.mymalecheck);
                    femaleIcon.setImageResource(R.drawable.myfemaleuncheck);
                }
            }
        });
        femaleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gender != GENDER_FEMALE) {
                    gender = GENDER_FEMALE;
                    maleIcon.setImageResource(R.drawable.mymaleuncheck);
                    femaleIcon.setImageResource(R.drawable.myfemalecheck);
                }
            }
        });

////// *******for Banner ads ******
// we preload the ad here
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // This runs inside post(), after the container is laid out, so getAdSize uses the
                // container's real width instead of the screen width; the minimum height reserves
                // room for the adaptive banner.
                adContainer.setMinimumHeight(getAdSize().getHeightInPixels(MyInfoUserCall.this));

                // The Facebook placement id is read from the app-private preferences under
                // WFAud_BANNER, and the fanbanid string resource is used when that key is absent.
                bannerAd = new AdView(MyInfoUserCall.this,
                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                                .getString("WFAud_BANNER", getResources().getString(R.string.fanbanid)),
                        AdSize.BANNER_HEIGHT_50);
                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // fall back to the other banner network
                        MyInfoUserCall.this.loadNextAds(MyAppClass.appConfig.getBannerAdUnitId());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Clearing the container first means it holds only this banner.
                        adContainer.removeAllViews();
                        adContainer.addView(bannerAd);
                    }


                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                // The listener is attached through the load config, so onError and onAdLoaded fire
                // for this load.
                bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(adListener).build());

            }
        });
        // Restores the saved profile; missing keys give an empty name, gender "1" and an empty
        // country.
        String name = AppHelper.getPreference(this, "nm", "");
        String g = AppHelper.getPreference(this, "gndr", "1");
        country = AppHelper.getPreference(this, "ctr", "");
        // Any stored gender other than exactly "1" selects female.
        if (g.equals("1")) {
            gender = 1;
            maleIcon.setImageResource(R.drawable.mymalecheck);
            femaleIcon.setImageResource(R.drawable.myfemaleuncheck);
        } else {
            gender = GENDER_FEMALE;
            maleIcon.setImageResource(R.drawable.mymaleuncheck);
            femaleIcon.setImageResource(R.drawable.myfemalecheck);
        }
        try {
            if (!TextUtils.isEmpty(name)) {
                nameInput.setText(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final ImageView flagView = findViewById(R.id.flag);
        final TextView countryView = findViewById(R.id.counrty);
        final LinearLayout linearLayout = findViewById(R.id.country);
        try {
            if (!TextUtils.isEmpty(country)) {
                // Compares the saved country with each item's c, ignoring case, and on a match
                // shows the item's f as the flag and its d as the text. The loop does not break,
                // so the last matching item wins.
                for (e.i.a.a countryItem : e.i.a.a.a()) {
                    if (country.equalsIgnoreCase(countryItem.c)) {
                        flagView.setVisibility(View.VISIBLE);
                        flagView.setImageResource(countryItem.f);
                        countryView.setText(countryItem.d);
                    }
                }
            }
        } catch (Exception e) {
            // A failure while restoring is only logged, which leaves the flag hidden and the text
            // unchanged.
            e.printStackTrace();
        }
        // Tapping the country row opens the picker, and its selection writes back to this
        // activity's country field.
        linearLayout.setOnClickListener(new CountryPickerClickListener(MyInfoUserCall.this, flagView, countryView));

        nameInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter on key down hides the keyboard and is consumed; other keys and key-up
                // events return false so the EditText handles them.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Converts the available width from pixels to dp for the adaptive banner. For example, a 1080
     * px container at density 2.75 gives 392.7, which the int cast truncates to 392 dp. A width of
     * 0 means the container is not yet laid out, and the screen width is used instead.
     */
    public final com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Fallback AdMob banner that uses the given unit id and the same adaptive size;
     * BannerAdListener is given this activity.
     */
    private void loadNextAds(String adUnitId) {
        this.admobBanner = new com.google.android.gms.ads.AdView(this);
        this.admobBanner.setAdUnitId(adUnitId);
        this.admobBanner.setAdSize(getAdSize());
        AdRequest.Builder builder = new AdRequest.Builder();
        this.admobBanner.loadAd(builder.build());
        this.admobBanner.setAdListener(new BannerAdListener(this));
    }

    @Override
    public void onDestroy() {
        // Destroys each banner only if it was created; the Facebook banner is only destroyed here
        // and is never paused or resumed.
        if (admobBanner != null) {
            admobBanner.destroy();
        }

        if (null!=bannerAd)bannerAd.destroy();
        super.onDestroy();
        // here handler and delayedRunnable is the static object of the class which are globally used into Application class. so here can remove the references
        if (MyAppClass.handler!=null&&MyAppClass.delayedRunnable!=null)
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        // here loadingDialog is the static object of the class which are globally used into Application class. so here can remove the references
        if (MyAppClass.loadingDialog!=null)
            MyAppClass.loadingDialog.dismiss();
    }

    @Override
    public void onPause() {
        // Only the AdMob banner is paused, and this happens before super.onPause.
        if (admobBanner != null) {
            admobBanner.pause();
        }
        super.onPause();
        // here handler and delayedRunnable is the static object of the class which are globally used into Application class. so here can remove the references
        if (MyAppClass.handler!=null&&MyAppClass.delayedRunnable!=null)
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        // here loadingDialog is the static object of the class which are globally used into Application class. so here can remove the references
        if (MyAppClass.loadingDialog!=null)
            MyAppClass.loadingDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The AdMob banner is resumed after super.onResume, mirroring the pause order.
        if (admobBanner != null) {
            admobBanner.resume();
        }
    }


}
