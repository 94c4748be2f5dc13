// Stand-in for Google Mobile Ads' AdSize: the anchored adaptive size and its height in pixels.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int widthDp;
    private final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // adaptive banners keep the 320x50 ratio, between 50 and 90 dp high
        int height = Math.max(50, Math.min(90, Math.round(widthDp * 50f / 320f)));
        return new AdSize(widthDp, height);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
