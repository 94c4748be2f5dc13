// Stand-in for Google Mobile Ads' logger (obfuscated `ba0`).
package e.e.b.a.h.a;

import android.util.Log;

public class ba0 {
    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
