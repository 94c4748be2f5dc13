/*
 * Shows the terms text with two tappable ranges and two required checkboxes, and lets the user go
 * on only when both boxes are ticked. Going on runs MyAppClass.showAd. Only its completion
 * callback records acceptance in the package-named SharedPreferences, opens MyStartCall and
 * finishes this screen. onPause and onDestroy release the native ads and shared ad callbacks set
 * up in onCreate.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;

import androidx.appcompat.app.AppCompatActivity;

import com.chatapp.lib.shared.common.util.AdCallback;
import com.chatapp.lib.shared.common.dialog.Dialogs.PlaybackTask;

import common.helpers.AppHelper;

import net.idik.lib.cipher.so.CipherClient;

public class MyPolicyTermsofCall extends AppCompatActivity {

    public TextView termsTextView;

    public Button acceptButton;

    /**
     * Loaded from R.string.termsndpolicy; the span offsets set later index straight into this
     * text.
     */
    public String termsText;

    public CheckBox contentCheckBox;
    public CheckBox ageCheckBox;

    public LinearLayout admobNativeLayout;

    public NativeAdLayout nativeAdContainer;

    public RelativeLayout adLoadView;

    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        setContentView(R.layout.mypolicytermsofcall);
        termsTextView = findViewById(R.id.txtterms);
        acceptButton = findViewById(R.id.iaccept);
        contentCheckBox = findViewById(R.id.boxcontent);
        ageCheckBox = findViewById(R.id.boxage);

        admobNativeLayout = findViewById(R.id.admobNative);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adLoadView = findViewById(R.id.adloadview);
        MyAppClass.loadInterstitial(this);
        AppHelper.loadNativeAd(this, adLoadView, admobNativeLayout, nativeAdContainer);

        termsText = getString(R.string.termsndpolicy);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both checkboxes must be checked; if either is clear, only a toast is shown and
                // nothing is saved.
                if (ageCheckBox.isChecked() && contentCheckBox.isChecked()) {
                    MyAppClass.showAd(MyPolicyTermsofCall.this, new AdCallback() {
                        @Override
                        public void onComplete() {
                            Context applicationContext = MyPolicyTermsofCall.this.getApplicationContext();
                            // Stores true under the key returned by CipherClient.tcondpar().
                            // apply() writes to disk asynchronously, but the in-memory value is
                            // updated before the next activity starts.
                            applicationContext.getSharedPreferences(
                                    applicationContext.getPackageName(), 0)
                                    .edit().putBoolean(CipherClient.tcondpar(), true).apply();
                            MyPolicyTermsofCall.this.startActivity(new Intent(MyPolicyTermsofCall.this,
                                    MyStartCall.class));
                            // Finishing removes the terms screen from the back stack, so Back from
                            // MyStartCall does not return here.
                            MyPolicyTermsofCall.this.finish();
                        }
                    });
                } else {
                    Toast.makeText(MyPolicyTermsofCall.this, "Accept both the conditions", Toast.LENGTH_SHORT).show();
                }
            }
        });

        SpannableString spannableString = new SpannableString(termsText);

        // Opens the in-app ShowWebPolicyTermsCall screen, unlike the privacy span, which hands a
        // URL to an outside viewer through ACTION_VIEW.
        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Handle terms & conditions link click
                // Example: Open terms & conditions webpage
                startActivity(new Intent(MyPolicyTermsofCall.this,
                        ShowWebPolicyTermsCall.class));
            }
        };

        ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Handle privacy policy link click
                // Example: Open privacy policy webpage
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://apppolicy.example/privacy-policy.html"));
                // The ACTION_VIEW intent with a web URL is resolved by whichever installed app
                // handles such links.
                startActivity(browserIntent);
            }
        };

        // Spans use fixed, end-exclusive character offsets: 0 to 18 for the terms link and 25 to
        // 39 for the privacy link. The string resource must keep at least 39 characters, with its
        // link wording at those positions, or setSpan throws IndexOutOfBoundsException or marks
        // the wrong words.
        spannableString.setSpan(termsClickableSpan, 0, 18, 0);
        spannableString.setSpan(privacyPolicyClickableSpan, 25, 39, 0);

        spannableString.setSpan(new UnderlineSpan(), 0, 18, 0);
        spannableString.setSpan(new UnderlineSpan(), 25, 39, 0);

        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // spans are drawn but never receive clicks.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        termsTextView.setText(spannableString);
    }

    /**
     * Destroys the native ads held in AppHelper's static fields before super.onDestroy. It then
     * removes MyAppClass's pending delayed callback and dismisses its shared loading dialog.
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
     * Runs on every pause, so a pending MyAppClass callback or loading dialog started from this
     * screen does not outlive leaving it.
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
