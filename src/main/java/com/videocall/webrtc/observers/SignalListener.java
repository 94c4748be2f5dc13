package com.videocall.webrtc.observers;

import org.json.JSONObject;

// Receives the call messages (answer, candidate, ready, reject) the signalling server relays from the peer.
public interface SignalListener {
    /**
     * A reject here may be a peer's "end"; AdManager rewrites its type before delivery.
     */
    void handleSignal(JSONObject data);
}
