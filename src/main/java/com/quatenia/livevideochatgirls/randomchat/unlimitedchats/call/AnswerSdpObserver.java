/*
 * Runs when the local answer is created: sets it as the peer connection's local description and
 * sends it to the peer. The JSON message carries the answer type, the SDP as a nested JSON string
 * under the ofr key, and the call id read from the incoming offer.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyMainVideoScreenCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.managers.AdManager;
import com.videocall.webrtc.observers.BaseSdpObserver;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

// The callee's answer: set it locally and send it to the caller under the offer's call id.
public class AnswerSdpObserver extends BaseSdpObserver {
    public final MyMainVideoScreenCall call;

    public AnswerSdpObserver(MyMainVideoScreenCall call, String tag) {
        super(tag);
        this.call = call;
    }

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
        super.onCreateSuccess(sdp);
        // With no peer connection, the answer is neither set nor sent.
        if (call.peerConnection == null)
            return;
        call.peerConnection.setLocalDescription(new BaseSdpObserver(tag), sdp);
        try {
            AdManager.getInstance().send(new JSONObject().put(CipherClient.typ(), CipherClient.ans())
                    .put(CipherClient.ofr(), new JSONObject().put(CipherClient.typ(), sdp.type.canonicalForm())
                            .put(CipherClient.sdp(), sdp.description).toString())
                    .put(CipherClient.callid(), call.callId), call.peerId);
        } catch (JSONException e) {
            // A JSON error is only printed, and the peer then never receives an answer.
            e.printStackTrace();
        }
    }
}
