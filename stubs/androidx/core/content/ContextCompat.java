// Stand-in for AndroidX's ContextCompat: b(ctx, res) a colour; a_2.b(ctx, intent, options) starts an activity.
package androidx.core.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ContextCompat {
    // getColor
    public static int b(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    public static class a_2 {
        // startActivity
        public static void b(Context context, Intent intent, Bundle options) {
            context.startActivity(intent, options);
        }
    }
}
