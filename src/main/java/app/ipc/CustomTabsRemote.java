/*
 * Client side of a binder interface with two calls, each returning a boolean. The nested Proxy
 * wraps a remote IBinder. Every call writes the interface token and its argument into a pooled
 * Parcel and makes a synchronous transaction. It then rethrows any exception the remote side wrote
 * into the reply and reads one int, where non-zero means true. Both parcels are recycled in
 * finally blocks, so a failed transaction still returns them to the pool.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Basic interface for connecting to the Custom Tabs service.
 */
public interface CustomTabsRemote extends IInterface  {
    boolean newSession(Callback callback) throws RemoteException;
    boolean warmUp(long flags) throws RemoteException;

    abstract class Stub extends Binder implements CustomTabsRemote {
        public static final int defaultCode = 0;

        public static class Proxy implements CustomTabsRemote {
            public IBinder binder;

            public Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public boolean newSession(Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    // The receiving side checks this token before reading anything else, so it
                    // must match the descriptor the remote stub expects.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeStrongBinder((Callback.Proxy) callback);
                    // Flag 0 makes this a blocking two-way call, and the code 3 must be the one
                    // the remote side dispatches this method on.
                    binder.transact(3, data, reply, 0);
                    // Throws here when the remote side wrote an exception, so the int below is
                    // read only after a normal reply.
                    reply.readException();
                    result = reply.readInt() != 0 ? true : false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean warmUp(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    binder.transact(2, data, reply, 0);
                    reply.readException();
                    result = (reply.readInt() != 0) ? true : false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
