/*
 * Checks two binder paths of the app's IPC classes under Robolectric. The first drives the custom
 * tabs proxy against an in-process Binder that unpacks each transaction. It proves that warmUp and
 * newSession send codes 2 and 3, each with the interface token and its argument, and that both
 * turn the reply int 1 into true. The second writes a ResultCallback to a Parcel and reads it back
 * through CREATOR. The rebuilt object holds the very receiver that was written, so a send on it
 * reaches the original's onResultReceived.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.ipc.Callback;
import app.ipc.CustomTabsRemote;
import app.result.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BinderTest {

    /** A custom tabs service that records what each transaction carried and answers true. */
    static class TabsService extends Binder {
        final List<Object> seen = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws when the proxy did not write this descriptor as the
            // interface token first, so the test also proves the token.
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            seen.add(code);
            // Code 2 carries a long, as warmUp(42L) sends. Any other code is read as a strong
            // binder, as for newSession's callback. seen therefore alternates between code and
            // argument.
            seen.add(code == 2 ? (Object) data.readLong() : data.readStrongBinder());
            reply.writeNoException();
            // This int 1 follows the no-exception header, and the proxy reads it back as true.
            reply.writeInt(1);
            return true;
        }
    }

    @Test
    public void tabsProxySendsCodeTokenAndArgumentsAndReturnsTheReply() throws Exception {
        TabsService service = new TabsService();
        CustomTabsRemote remote = new CustomTabsRemote.Stub.Proxy(service);
        Callback.Proxy callback = new Callback.Proxy();

        assertTrue(remote.warmUp(42L));
        assertTrue(remote.newSession(callback));

        assertEquals(List.of(2, 42L, 3, callback), service.seen);
    }

    @Test
    public void resultCallbackReadBackFromAParcelReachesTheOneWritten() throws Exception {
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        List<Object> received = new ArrayList<>();
        ResultCallback written = new ResultCallback(empty) {
            @Override
            public void onResultReceived(int resultCode, Bundle resultData) {
                received.add(resultCode);
                received.add(resultData.getString("k"));
            }
        };

        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResultCallback read = ResultCallback.CREATOR.createFromParcel(parcel);
        Bundle data = new Bundle();
        data.putString("k", "v");
        read.receiver.send(7, data);

        // The receiver read back is the same object that was written, not a copy, so send(7, data)
        // lands in the written callback.
        assertSame(written.receiver, read.receiver);
        assertEquals(List.of(7, "v"), received);
    }
}
