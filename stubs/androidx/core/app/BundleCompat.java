// Stand-in for AndroidX's BundleCompat: the platform's Bundle.putBinder.
package androidx.core.app;

import android.os.Bundle;
import android.os.IBinder;

public class BundleCompat {
    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }
}
