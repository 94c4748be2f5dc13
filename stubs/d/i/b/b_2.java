// Stand-in for AndroidX's ActivityCompat.requestPermissions (d.i.b.b_2.c): the platform's request.
package d.i.b;

import android.app.Activity;

public class b_2 {
    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
