package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

// The custom tabs callback that newSession hands to the service as a binder
public interface Callback extends IInterface {

    class Proxy extends Binder implements Callback {
        public static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsCallback";

        public Proxy() {
            // Registering the descriptor makes queryLocalInterface with it return this object
            // within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
