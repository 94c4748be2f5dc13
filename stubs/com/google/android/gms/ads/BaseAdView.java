// Stand-in for Google Mobile Ads' BaseAdView: no ad server, a load fails with no fill unless a test sets `fill`.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    /** Test hook: when true, banner loads fill. */
    public static boolean fill;

    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;
    private boolean destroyed;
    private boolean paused;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Neither the ad unit nor the size is checked here; the SDK throws IllegalStateException when
     * either is unset before loadAd.
     */
    public void loadAd(AdRequest request) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (filled) {
                    if (adSize != null) {
                        setMinimumHeight(adSize.getHeightInPixels(getContext()));
                    }
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Test hooks: whether the app paused or destroyed this banner. */
    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
