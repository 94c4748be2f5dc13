// Stand-in for Google Mobile Ads' FullScreenContentCallback, under the names the app calls: a() dismissed, c() shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void a() {
    }

    public void c() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
