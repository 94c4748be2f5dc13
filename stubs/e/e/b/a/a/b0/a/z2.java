// Stand-in for Google Mobile Ads' MobileAds settings manager (obfuscated `z2`), as far as the start inlined in MyAppClass.onCreate touches it.
package e.e.b.a.a.b0.a;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class z2 {
    private static z2 instance;

    /** lock of the state below */
    public final Object b = new Object();
    /** listeners waiting for the end of initialization */
    public final ArrayList<OnInitializationCompleteListener> c = new ArrayList<>();
    /** initializing */
    public boolean d;
    /** initialized */
    public boolean e_3;
    /** lock of g */
    public final Object f = new Object();
    /** the settings service */
    public l1 g;

    public static synchronized z2 c() {
        if (instance == null) {
            instance = new z2();
        }
        return instance;
    }

    /** The status once initialized. */
    public InitializationStatus b() {
        return new InitializationStatus() {
        };
    }

    /** Binds the settings service. */
    public void a(Context context) {
        if (g == null) {
            g = new l1();
        }
    }

    /** Initializes; the service then reports completion through its y2. */
    public void e(Context context) {
        g.k();
    }
}
