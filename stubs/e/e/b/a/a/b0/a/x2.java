// Stand-in for Google Mobile Ads' background initialization task (obfuscated `x2`).
package e.e.b.a.a.b0.a;

import android.content.Context;

public class x2 implements Runnable {
    private final z2 manager;
    private final Context context;

    public x2(z2 manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        synchronized (manager.f) {
            manager.e(context);
        }
    }
}
