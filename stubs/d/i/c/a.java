// Stand-in for AndroidX's ContextCompat.checkSelfPermission (d.i.c.a.a): the platform's permission check.
package d.i.c;

import android.content.Context;
import android.os.Process;

public class a {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
