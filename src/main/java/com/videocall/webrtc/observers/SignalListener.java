package com.videocall.webrtc.observers;

// Receives the call messages (answer, candidate, ready, reject) the signalling server relays from the peer.
public interface SignalListener {
    void handleSignal(j.a.c_2 data);
}
