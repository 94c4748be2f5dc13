// Stand-in for what Google Mobile Ads' full-screen ads (InterstitialAd, AppOpenAd) share: show() tells the callback it
// is shown; `dismiss()` lets a test close a shown ad, `failToShow()` makes a shown ad fail.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean showing;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // A repeat show() is reported as shown again here; the SDK fails to show an ad that was
        // already shown.
        showing = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                }
            }
        });
    }

    /** Test hook: the user closes the shown ad. */
    public void dismiss() {
        if (showing) {
            showing = false;
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        }
    }

    /** Test hook: the shown ad fails to show. */
    public void failToShow() {
        if (showing) {
            showing = false;
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad failed to show."));
            }
        }
    }
}
