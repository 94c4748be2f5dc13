// Stand-in for Google Mobile Ads' AdSize (obfuscated `g`): a(ctx, widthDp) the anchored adaptive size, b(ctx) its height in pixels.
package e.e.b.a.a;

import android.content.Context;

public class g_2 {
    private final int widthDp;
    private final int heightDp;

    public g_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static g_2 a(Context context, int widthDp) {
        // adaptive banners keep the 320x50 ratio, between 50 and 90 dp high
        int height = Math.max(50, Math.min(90, Math.round(widthDp * 50f / 320f)));
        return new g_2(widthDp, height);
    }

    public int b(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
