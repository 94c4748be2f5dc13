/*
 * Defines a one-method binder interface. Its Stub receives a result code and an optional Bundle,
 * and its Proxy sends them over a binder as a one-way call. Both sides use the first call
 * transaction and the same field order: interface token, result code, a presence flag, then the
 * Bundle only if the flag is 1.
 */
package app.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// The binder interface that carries a result code and its data back to a ResultCallback
public interface ResultReceiver extends IInterface {
    void send(int resultCode, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements ResultReceiver {
        public static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the first call transaction is handled here; any other code falls to Binder's
            // default handling.
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int resultCode = data.readInt();
            // Reads must follow the Proxy's write order: send(5, null) arrives as token, 5, 0 and
            // becomes send(5, null) here.
            send(resultCode, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            return true;
        }

        public static class Proxy implements ResultReceiver {
            public IBinder binder;

            public Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void send(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply means this returns without waiting for the
                    // receiver to run, and nothing comes back.
                    binder.transact(FIRST_CALL_TRANSACTION, data, null, FLAG_ONEWAY);
                } finally {
                    // The pooled Parcel is returned even when transact throws.
                    data.recycle();
                }
            }
        }
    }
}
