// Stand-in for Google Mobile Ads' AppOpenAd: no ad server, every load fails with no fill unless a test sets `fill`; showing and closing as FullScreenAd.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd extends FullScreenAd {
    /** Test hook: when true, loads fill. */
    public static boolean fill;
    /** Test hook: how many times ads were shown. */
    public static int shows;

    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * The request and orientation are ignored; a filled ad keeps only its unit id.
     */
    public static void load(Context context, final String adUnitId, AdRequest request, int orientation,
            final AppOpenAdLoadCallback loadCallback) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    loadCallback.onAdLoaded(new AppOpenAd(adUnitId));
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
                }
            }
        });
    }

    @Override
    public void show(Activity activity) {
        shows++;
        super.show(activity);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
