// Stand-in for AndroidX's ActivityCompat: the platform's permission request.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    /**
     * Always the platform call; below API 23 AndroidX answers through the result callback itself.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
