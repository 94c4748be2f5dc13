package com.videocall.webrtc.observers;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

// An SdpObserver that only logs under its tag; subclasses act on the results they need.
public class BaseSdpObserver implements SdpObserver {
    public final String tag;

    /**
     * tag is the log tag, for example lclofr or lclans from CipherClient.
     */
    public BaseSdpObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
        Log.d(tag, "onCreateSuccess " + sdp.type);
    }

    @Override
    public void onSetSuccess() {
        Log.d(tag, "onSetSuccess");
    }

    @Override
    public void onCreateFailure(String error) {
        // Failures are only logged; a caller that must react to them has to override these.
        Log.e(tag, "onCreateFailure " + error);
    }

    @Override
    public void onSetFailure(String error) {
        Log.e(tag, "onSetFailure " + error);
    }
}
