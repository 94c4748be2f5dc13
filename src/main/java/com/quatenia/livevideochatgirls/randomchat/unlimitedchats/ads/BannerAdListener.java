/*
 * Moves a loaded AdMob banner into the activity's adap_container, replacing whatever the container
 * held.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyChatListUser;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyInfoUserCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;

// Banner fallback: once the AdMob banner (loaded after the FAN banner failed) fills, it goes into the adap_container.
public class BannerAdListener extends AdListener {
    public final Activity activity;

    public BannerAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        AdView adView = null;
        if (activity instanceof MyChatListUser) {
            adView = ((MyChatListUser) activity).admobBanner;
        } else if (activity instanceof MyInfoUserCall) {
            adView = ((MyInfoUserCall) activity).admobBanner;
        }
        ViewGroup container = activity.findViewById(R.id.adap_container);
        // Activities other than the two listed give no banner. A finishing activity or a layout
        // without the container also stops here.
        if (adView == null || container == null || activity.isFinishing()) {
            return;
        }
        // A view that already has a parent cannot be added to another one, so it is detached
        // first.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // The container is cleared so that only this banner is shown.
        container.removeAllViews();
        container.addView(adView);
    }
}
