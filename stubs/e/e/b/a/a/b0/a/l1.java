// Stand-in for Google Mobile Ads' settings service (obfuscated `l1`): Y3 sets the completion callback, X2 the adapter creator, k() initializes (no adapters, completes on the main thread).
package e.e.b.a.a.b0.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import e.e.b.a.h.a.kz;

public class l1 {
    private y2 callback;

    public void Y3(y2 callback) throws RemoteException {
        this.callback = callback;
    }

    public void X2(kz adapterCreator) throws RemoteException {
    }

    public void k() {
        final y2 done = callback;
        if (done != null) {
            new Handler(Looper.getMainLooper()).post(done);
        }
    }
}
