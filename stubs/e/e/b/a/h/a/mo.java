// Stand-in for Google Mobile Ads' flag list (obfuscated `mo`): Q8 = initialize on a background thread (off).
package e.e.b.a.h.a;

import android.content.Context;

public class mo {
    public static final fo Q8 = new fo(Boolean.FALSE);

    public static void a(Context context) {
    }
}
