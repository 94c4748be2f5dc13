/*
 * Runs when the local offer is created. It stores the other side's name and a fresh random call id
 * on the screen, sets the offer locally and sends it to the peer. The message is built on the
 * object hello() returns, with the offer type, the SDP as a nested JSON string, and the call id.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyMainVideoScreenCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.managers.AdManager;
import com.videocall.webrtc.observers.BaseSdpObserver;

import java.util.UUID;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

// The caller's offer: set it locally and send it (with a new call id and this side's name) to the peer.
public class OfferSdpObserver extends BaseSdpObserver {
    public final MyMainVideoScreenCall call;
    public final String otherName;

    public OfferSdpObserver(MyMainVideoScreenCall call, String tag, String otherName) {
        super(tag);
        this.call = call;
        this.otherName = otherName;
    }

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
        super.onCreateSuccess(sdp);
        // With no peer connection, nothing changes, not even the call id or the name.
        if (call.peerConnection == null)
            return;
        call.extraText = otherName;
        // A new id is made for every created offer, so a second offer replaces the first one's id.
        call.callId = UUID.randomUUID().toString();
        call.peerConnection.setLocalDescription(new BaseSdpObserver(tag), sdp);
        try {
            AdManager.getInstance().send(AdManager.getInstance().hello().put(CipherClient.typ(), CipherClient.ofr())
                    .put(CipherClient.ofr(), new JSONObject().put(CipherClient.typ(), sdp.type.canonicalForm())
                            .put(CipherClient.sdp(), sdp.description).toString())
                    .put(CipherClient.callid(), call.callId), call.peerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
