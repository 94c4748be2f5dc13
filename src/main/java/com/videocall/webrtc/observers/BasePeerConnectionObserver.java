/*
 * Logs the ICE candidate, ICE state and added-stream events under the tag given at construction
 * and does nothing else, so a subclass overrides only the callbacks it must act on.
 */
package com.videocall.webrtc.observers;

import android.util.Log;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

// A PeerConnection.Observer that only logs under its tag; the call screen overrides what it needs.
public class BasePeerConnectionObserver implements PeerConnection.Observer {
    public final String tag;

    public BasePeerConnectionObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        // Only the candidate's SDP line is logged here; passing the candidate on to the peer is
        // left to an overriding class.
        Log.d(tag, "onIceCandidate " + candidate.sdp);
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        Log.d(tag, "onIceConnectionChange " + newState);
    }

    @Override
    public void onAddStream(MediaStream stream) {
        Log.d(tag, "onAddStream " + stream.id);
    }
}
