/*
 * Runs after the camera and microphone request. It learns who the call is with, from the offer
 * JSON or from the cuid and cuname extras, and ends the call if any permission was refused.
 * Otherwise it builds the media pipeline on the screen, then either asks the peer for the call or
 * loads the received offer into a new peer connection.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call;

import android.content.Intent;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyMainVideoScreenCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.managers.AdManager;
import com.videocall.webrtc.observers.BaseSdpObserver;

import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;

/**
 * Sets the call up once camera and microphone are granted: views, factory, camera, local tracks and the peer.
 * Outgoing (extras cuid/cuname): asks the peer for the call; its "ready" makes the screen send the offer.
 * Incoming (extra rtcjsn = the offer message): the peer connection with the remote offer, so onCreate answers it.
 */
public class CallPermissionsListener implements MultiplePermissionsListener {
    public final MyMainVideoScreenCall call;

    public CallPermissionsListener(MyMainVideoScreenCall call) {
        this.call = call;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        MyMainVideoScreenCall c = call;
        Intent intent = c.getIntent();
        AdManager manager = AdManager.getInstance();
        JSONObject offer = null;
        try {
            String rtcJson = intent.getStringExtra(CipherClient.rtcjsn());
            if (rtcJson != null) {
                offer = new JSONObject(rtcJson);
                // getInt throws if "from" is missing, which stops the whole setup in the catch.
                // The call id and name fall back to empty strings when absent.
                c.peerId = offer.getInt("from");
                c.callId = offer.optString(CipherClient.callid());
                c.extraText = offer.optString(CipherClient.onam());
            } else {
                // Without the extra, peerId is -1.
                c.peerId = intent.getIntExtra(CipherClient.cuid(), -1);
                c.extraText = intent.getStringExtra(CipherClient.cuname());
            }
            if (!report.areAllPermissionsGranted()) {
                Toast.makeText(c, "Camera and microphone are needed for a video call", Toast.LENGTH_SHORT).show();
                // The peer is told the call ended before the screen closes.
                manager.endCall(c.peerId);
                c.finish();
                return;
            }
            c.initVideoViews();
            // Each step needs the one before it: sources come from the factory, tracks come from
            // the sources, and the local video track feeds localRenderer.
            c.peerConnectionFactory = PeerConnectionFactory.builder().createPeerConnectionFactory();
            c.createVideoCapturer(new Camera1Enumerator(false));
            c.videoSource = c.peerConnectionFactory.createVideoSource(false);
            c.videoTrack = c.peerConnectionFactory.createVideoTrack("100", c.videoSource);
            c.videoTrack.addSink(c.localRenderer);
            c.localRenderer.setMirror(true);
            c.constraints = new MediaConstraints();
            c.audioSource = c.peerConnectionFactory.createAudioSource(c.constraints);
            c.audioTrack = c.peerConnectionFactory.createAudioTrack("101", c.audioSource);
            // With no capturer set, no local video is captured. Otherwise the capture asks for
            // 1280x720 at 30 frames per second.
            if (c.videoCapturer != null)
                c.videoCapturer.startCapture(1280, 720, 30);
            // An outgoing call stops after the request, with no peer connection built yet.
            if (offer == null) {
                manager.requestCall(c.peerId);
                return;
            }
            manager.peerId = c.peerId;
            c.createPeerConnection();
            c.peerConnection.setRemoteDescription(new BaseSdpObserver(CipherClient.lsr()), new SessionDescription(
                    SessionDescription.Type.OFFER, new JSONObject(offer.getString(CipherClient.ofr())).getString(CipherClient.sdp())));
            // deliverQueued runs only after the remote offer is set on the new peer connection.
            manager.deliverQueued();
            // Granted after onCreate (its createAnswer found no peer connection): answer here
            if (c.audioSwitch != null)
                c.peerConnection.createAnswer(new AnswerSdpObserver(c, CipherClient.lclans()), new MediaConstraints());
        } catch (Exception e) {
            // Any failure above is only printed and leaves the setup where it stopped; no call is
            // ended and the screen is not closed.
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues straight to the system prompt without showing a rationale.
        token.continuePermissionRequest();
    }
}
