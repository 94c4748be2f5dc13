// Stand-in for Google Mobile Ads' initialization-complete callback (obfuscated `y2`): marks the manager initialized and tells the waiting listeners.
package e.e.b.a.a.b0.a;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class y2 implements Runnable {
    private final z2 manager;

    public y2(z2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ArrayList<OnInitializationCompleteListener> listeners;
        synchronized (manager.b) {
            manager.d = false;
            manager.e_3 = true;
            listeners = new ArrayList<>(manager.c);
            manager.c.clear();
        }
        for (OnInitializationCompleteListener listener : listeners) {
            listener.onInitializationComplete(manager.b());
        }
    }
}
