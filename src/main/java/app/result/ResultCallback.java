/*
 * Parcelable wrapper around a result-receiver binder, so results can be delivered across
 * processes. When the binder belongs to this process, unparcelling takes the in-process
 * ResultReceiver; otherwise it wraps the binder in a proxy. Parcelling a callback that has no
 * receiver yet creates a LocalProxy. That proxy routes each send call into onResultReceived, which
 * subclasses override.
 */
package app.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultCallback implements Parcelable {

    /**
     * Binder endpoint created on demand in writeToParcel, which delivers each incoming send to the
     * enclosing instance's onResultReceived.
     */
    public class LocalProxy extends ResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            onResultReceived(resultCode, resultData);
        }
    }

    public ResultReceiver receiver;

    public ResultCallback(Parcel in) {
        IBinder binder = in.readStrongBinder();
        ResultReceiver result;
        // A null binder in the parcel leaves receiver null, so the next writeToParcel installs a
        // LocalProxy.
        if (binder == null) {
            result = null;
        } else {
            // Prefer the in-process implementation, otherwise wrap the remote binder.
            IInterface local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            result = local != null && local instanceof ResultReceiver ? (ResultReceiver) local
                    : new ResultReceiver.Stub.Proxy(binder);
        }
        receiver = result;
    }

    /**
     * Receives a result code with optional extra data; does nothing by default.
     */
    public void onResultReceived(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Synchronized so that two concurrent writes cannot each create a LocalProxy and send
        // different binders.
        synchronized (this) {
            if (receiver == null) {
                receiver = new LocalProxy();
            }
            dest.writeStrongBinder(receiver.asBinder());
        }
    }

    public static final Parcelable.Creator<ResultCallback> CREATOR = new Parcelable.Creator() {
        @Override
        public ResultCallback createFromParcel(Parcel in) {
            return new ResultCallback(in);
        }

        @Override
        public ResultCallback[] newArray(int size) {
            return new ResultCallback[size];
        }
    };
}
