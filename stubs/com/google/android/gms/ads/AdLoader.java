// Stand-in for Google Mobile Ads' AdLoader (native ads): no ad server, a load fails with no fill unless a test sets `fill`.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e.e.b.a.a.e0.b_2;

public class AdLoader {
    /** Test hook: when true, native loads fill. */
    public static boolean fill;

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    if (builder.nativeListener != null) {
                        // The request is ignored, and the native ad always has the fixed headline
                        // "Test Ad" instead of one served for the unit.
                        builder.nativeListener.onNativeAdLoaded(new b_2("Test Ad", builder.adUnitId));
                    }
                } else if (builder.adListener != null) {
                    builder.adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
                }
            }
        });
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(b_2 nativeAd);
    }

    public static class Builder {
        private final String adUnitId;
        private OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
