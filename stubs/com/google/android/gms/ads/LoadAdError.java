// Stand-in for Google Mobile Ads' LoadAdError: what every load reports here unless a test makes it fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
