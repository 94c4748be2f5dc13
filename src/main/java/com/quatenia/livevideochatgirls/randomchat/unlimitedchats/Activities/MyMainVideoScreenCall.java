/*
 * Runs one side of a one-to-one WebRTC video call and its on-screen controls. onCreate binds the
 * views, asks for camera and microphone permission through CallPermissionsListener, and starts
 * audio routing. initVideoViews registers this activity with the AdManager singleton as its signal
 * listener, and handleSignal then dispatches incoming JSON by type. The four types handled are:
 * add a remote ICE candidate, apply an answer, end on reject, or build a peer connection and send
 * an offer. Local candidates travel back out through AdManager under peerId. All WebRTC objects
 * sit in shared fields that endCall disposes in order before the activity finishes.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.audio.CallAudioSwitch;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call.AnswerSdpObserver;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call.CallAudioDeviceListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call.CallPermissionsListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call.CameraSwitchListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call.OfferSdpObserver;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call.RemoteVideoTrackRunnable;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call.ReportIssueListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.dialogs.IssueOneClickListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.dialogs.IssueThreeClickListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.dialogs.IssueTwoClickListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.dialogs.IssueZeroClickListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.dialogs.ReportDialog;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.managers.AdManager;
import com.karumi.dexter.Dexter;
import com.videocall.webrtc.observers.BasePeerConnectionObserver;
import com.videocall.webrtc.observers.BaseSdpObserver;
import com.videocall.webrtc.observers.SignalListener;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class MyMainVideoScreenCall extends AppCompatActivity implements View.OnClickListener, SignalListener {
    public ReportDialog.Builder reportBuilder;
    /**
     * Index of the first video track, read in onAddStream.
     */
    public static final int zeroConstant=0;
    public SurfaceViewRenderer localRenderer;
    public SurfaceViewRenderer remoteRenderer;
    public ImageView hangUpButton, switchCameraButton, muteButton,cameraToggleButton;
    public LinearLayout userBlockLayout;
    public PeerConnectionFactory peerConnectionFactory;
    public PeerConnection peerConnection;
    public List<PeerConnection.IceServer> iceServers;
    public MediaConstraints constraints;
    public MediaConstraints offerConstraints;
    public EglBase eglBase;
    public VideoCapturer videoCapturer;
    public VideoTrack videoTrack;
    public AudioTrack audioTrack;
    public VideoSource videoSource;
    public AudioSource audioSource;
   /**
    * Starts at -1 and is passed to AdManager for every outgoing candidate and for the end-call
    * notice.
    */
   public int peerId = -1;
   /**
    * callId is filled in by handleAnswer from the answer message.
    */
   public String callId,extraText;
   public CallAudioSwitch audioSwitch;
    /**
     * These flags record the current toggle state, which onClick reads to pick the direction of
     * each toggle and the icon to show.
     */
    public boolean muted = false,cameraEnabled = true;


/*



   END CALL CODE and BACK PRESSED



*/

    @Override
    public void onBackPressed(){
        // The call ends only after confirmation. "Yes" first tells AdManager about peerId and then
        // tears down locally, while "No" only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(MyMainVideoScreenCall.this,R.style.AlertDialog);
        builder.setTitle("End Call");
        builder.setMessage("Do you really want to end this call?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", (di, i) -> {
            di.cancel();
            AdManager.getInstance().endCall(peerId);
            endCall();
        });
        builder.setNegativeButton("No", (di, i) -> di.cancel());
        builder.create().show();
    }

    /**
     * Disposal order matters here. The capturer is stopped before its source is disposed, and the
     * renderers are released before the factory and the EGL context that initVideoViews gave them.
     * If any step throws, the error is printed and the remaining steps, finish() included, are
     * skipped. Nulled fields let a second call, such as from onDestroy after a hang-up, skip
     * objects that are already freed.
     */
    public final void endCall() {
        try {
            if (peerConnectionFactory != null)
                peerConnectionFactory.stopAecDump();
            if (peerConnection != null) {
                peerConnection.close();
                peerConnection = null;
            }

            if (videoCapturer != null) {
                videoCapturer.stopCapture();
                videoCapturer.dispose();
                videoCapturer = null;
            }
            if (audioSwitch!=null)
                audioSwitch.stop();
            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }
            if (audioSource != null) {
                audioSource.dispose();
                audioSource = null;
            }
            localRenderer.release();
            remoteRenderer.release();
            if (peerConnectionFactory != null) {
                peerConnectionFactory.dispose();
                peerConnectionFactory = null;
            }
            if (eglBase != null) {
                eglBase.release();
                eglBase = null;
            }
            // The mute flag lives on the system AudioManager, not on this activity, so it is reset
            // here, or the microphone would stay muted after the call.
            setMicrophoneMuted(false);
            finish();
        }catch (Exception e){    e.printStackTrace();}
    }



    /**
     * Depends on audioSwitch, which onCreate creates. A null audioSwitch makes this throw.
     */
    public final void setMicrophoneMuted(boolean microphoneMuted) {
            audioSwitch.audioDeviceManager.audioManager.setMicrophoneMute(microphoneMuted);
    }

    @Override
    public void onDestroy() {
        // reportBuilder is set only once the report dialog has been opened. The dialog is kept in
        // a static field, so it is dismissed here before the activity goes away.
        if (reportBuilder!=null){
            Dialog dialog = ReportDialog.dialog;
            if (dialog != null)
                dialog.dismiss();
        }
        // Covers exits that did not pass through hang-up or the back dialog.
        endCall();
        // The listener is cleared only if it still points at this instance, so a newer call screen
        // that has already registered keeps receiving signals.
        if (AdManager.getInstance().signalListener == this)
            AdManager.getInstance().signalListener = null;
        super.onDestroy();
    }




/*





   PEER CONNECTION







*/
    public final void createPeerConnection() {
        // The ICE server list is read as it stands at this moment. The settings turn off TCP
        // candidates, bundle all media on one transport, require RTCP muxing, keep gathering
        // candidates as the network changes, and use an ECDSA certificate.
        var rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;

        // Without a factory, no connection is made. Every later step checks for null, so the
        // method then does nothing further.
        if (peerConnectionFactory != null)
            peerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, new BasePeerConnectionObserver(CipherClient.lpc())
            {
                @Override
                public void onAddStream(final MediaStream mediaStream) {
                    Intrinsics.checkNotNullParameter(mediaStream, "mediaStream");
                    // Only the first video track is shown. A stream with no video tracks would
                    // throw here.
                    final VideoTrack videoTrack = mediaStream.videoTracks.get(zeroConstant);
                    // Observer callbacks do not arrive on the main thread, so attaching the track
                    // to a view is posted to the UI thread.
                    runOnUiThread(new RemoteVideoTrackRunnable( MyMainVideoScreenCall.this,videoTrack));
                }
                @Override
                public void onIceCandidate(final IceCandidate iceCandidate) {
                    Intrinsics.checkNotNullParameter(iceCandidate, "iceCandidate");
                    try {
                        // Each local candidate is sent as three fields: the SDP line, the m-line
                        // index and the mid. addRemoteIceCandidate on the far side reads the same
                        // three keys.
                        JSONObject message = new JSONObject();
                        message.put(CipherClient.sdp(), iceCandidate.sdp);
                        message.put(CipherClient.sdpind(), iceCandidate.sdpMLineIndex);
                        message.put(CipherClient.sdpmd(), iceCandidate.sdpMid);
                        AdManager.getInstance().sendMessageSignalToServer(message,peerId);
                    } catch (JSONException e) { e.printStackTrace();}
                }
                @Override
                public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
                    Intrinsics.checkNotNullParameter(iceConnectionState, "iceConnectionState");
                    // Only CONNECTED changes the UI. Every other state leaves the controls as they
                    // are.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // once connected, show the call controls
                            switch (iceConnectionState) {
                                case CONNECTED:
                                    muteButton.setVisibility(LinearLayout.VISIBLE);
                                    userBlockLayout.setVisibility(LinearLayout.VISIBLE);
                                    switchCameraButton.setVisibility(LinearLayout.VISIBLE);
                                 cameraToggleButton.setVisibility(LinearLayout.VISIBLE);
                                    findViewById(R.id.muteLabel).setVisibility(LinearLayout.VISIBLE);
                                    findViewById(R.id.cameraLabel).setVisibility(LinearLayout.VISIBLE);
                                    break;
                            }
                        }
                    });
                }
            });
        MediaStream mediaStream=null;
        if (peerConnectionFactory!=null)
            mediaStream = peerConnectionFactory.createLocalMediaStream("102");
        if (mediaStream!=null)
        {
        mediaStream.addTrack(audioTrack);
        mediaStream.addTrack(videoTrack);
        if (peerConnection!=null)
            peerConnection.addStream(mediaStream);
        }
    }

    /**
     * The offer asks for both audio and video. OfferSdpObserver receives the activity and
     * otherName to act on the created description, and without a peer connection no offer is made.
     */
    public static void createOffer(MyMainVideoScreenCall call, String otherName){
        call.offerConstraints = new MediaConstraints();
        call.offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair(CipherClient.offraudio(), "true"));
        call.offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair(CipherClient.offrvedio(), "true"));
        if (call.peerConnection!=null)
        call.peerConnection.createOffer(new OfferSdpObserver(call,CipherClient.lclofr(),otherName), call.offerConstraints);
    }




/*



    INIT VIDEO




*/

    public final void initVideoViews() {
        // One EGL context is shared by both renderers. It must outlive them, which is why endCall
        // releases it last.
        eglBase = EglBase.create();
        localRenderer.init(eglBase.getEglBaseContext(), null);
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
        localRenderer.setZOrderMediaOverlay(true);
        remoteRenderer.setZOrderMediaOverlay(true);
        switchCameraButton.setOnClickListener(this);
        userBlockLayout.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        cameraToggleButton.setOnClickListener(this);
        // From this point AdManager delivers incoming signals to handleSignal on this instance.
        AdManager.getInstance().signalListener=MyMainVideoScreenCall.this;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibHangUp:
                AdManager.getInstance().endCall(peerId);
                endCall();
                break;
            case R.id.ibMute:
                // Each tap flips the flag, the icon and the system microphone mute together, so
                // the three stay in step.
                if (!muted)
                {
                    muteButton.setImageResource(R.drawable.mymutevideo);
                    muted = true;
                    setMicrophoneMuted(true);
                }
                else
                {
                    muteButton.setImageResource(R.drawable.myunmutevideo);
                    muted = false;
                    setMicrophoneMuted(false);
                }
                break;
            case R.id.ibCameraDisable:
               // Disabling stops capture but keeps the capturer, and enabling restarts it at
               // 1280x720, 30 fps. The flag and icon change only when a capturer exists, so with
               // no camera a tap does nothing.
               if (cameraEnabled)
               {
                   if (videoCapturer!=null) {
                       cameraEnabled=false;
                       cameraToggleButton.setImageResource(R.drawable.myvisiblevideo);
                       try {
                           videoCapturer.stopCapture();
                       } catch (InterruptedException e) { e.printStackTrace();}
                   }
               }
               else
               {
                   if (videoCapturer!=null) {
                       cameraEnabled=true;
                       cameraToggleButton.setImageResource(R.drawable.myunvisiblevideo);
                       videoCapturer.startCapture(1280, 720, 30);
                   }
               }
                break;
            case R.id.ibSwitch:
                // Only camera capturers can switch lenses. The outcome is reported to
                // CameraSwitchListener.
                if (videoCapturer != null && videoCapturer instanceof CameraVideoCapturer)
                    ((CameraVideoCapturer) videoCapturer).switchCamera(new CameraSwitchListener(MyMainVideoScreenCall.this));
                break;
            case R.id.userblock:

                // Builds the report dialog by hand and stores it in the static ReportDialog.dialog
                // so that onDestroy can dismiss it. Each of the four issue rows gets a listener
                // holding the same builder.
                reportBuilder = new ReportDialog.Builder(this);
                reportBuilder.cancelable = true;
                reportBuilder.listener = new ReportIssueListener(this);
                ReportDialog.dialog=new Dialog(reportBuilder.context);
                // no  title
                ReportDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ReportDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ReportDialog.dialog.setCancelable(reportBuilder.cancelable);
                ReportDialog.dialog.setContentView(R.layout.myreportcalldialog);
                var reportIssueLayout0 = (RelativeLayout) ReportDialog.dialog.findViewById(R.id.report_issue_0);
                var reportIssueLayout1 = (RelativeLayout) ReportDialog.dialog.findViewById(R.id.report_issue_1);
                var reportIssueLayout2 = (RelativeLayout) ReportDialog.dialog.findViewById(R.id.report_issue_2);
                var reportIssueLayout3 = (RelativeLayout) ReportDialog.dialog.findViewById(R.id.report_issue_3);
                // The listener was just assigned, so this branch is taken on every open.
                if (reportBuilder.listener != null) {
                    reportIssueLayout0.setOnClickListener(new IssueZeroClickListener(reportBuilder));
                    reportIssueLayout1.setOnClickListener(new IssueOneClickListener(reportBuilder));
                    reportIssueLayout2.setOnClickListener(new IssueTwoClickListener(reportBuilder));
                    reportIssueLayout3.setOnClickListener(new IssueThreeClickListener(reportBuilder));
                }
                ReportDialog.dialog.show();

                break;
        }
    }




/*









      ICE, SDP  and  PEER


*/





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the call window out of screenshots and screen recordings. The other
        // flags keep the screen on and let the call show over the lock screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.mymainvideoscreencall);
        localRenderer = (SurfaceViewRenderer) findViewById(R.id.localVideoView);
        remoteRenderer = (SurfaceViewRenderer) findViewById(R.id.remoteVideoView);
        hangUpButton = (ImageView) findViewById(R.id.ibHangUp);
        switchCameraButton = (ImageView) findViewById(R.id.ibSwitch);
        muteButton = (ImageView) findViewById(R.id.ibMute);
        cameraToggleButton = (ImageView) findViewById(R.id.ibCameraDisable);
        userBlockLayout = findViewById(R.id.userblock);

        // Starts empty. createPeerConnection uses whatever servers the list holds when it runs.
        iceServers = new ArrayList<>();
/* START CAMERA AND AUDIO CODE*/
        Dexter.withActivity(this).withPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).withListener(new CallPermissionsListener(this)).check();

    // The microphone is unmuted before routing starts, so a mute left over from an earlier call
    // does not carry into this one.
    audioSwitch = new CallAudioSwitch(getApplicationContext());
    audioSwitch.audioDeviceManager.audioManager.setMicrophoneMute(false);
        audioSwitch.start(CallAudioDeviceListener.INSTANCE);
    audioSwitch.activate();
        // An answer is created only if a peer connection already exists at this point. Otherwise
        // this step is skipped.
        PeerConnection peerConnection = MyMainVideoScreenCall.this.peerConnection;
        if (peerConnection != null)
            peerConnection.createAnswer(new AnswerSdpObserver(MyMainVideoScreenCall.this, CipherClient.lclans()), new MediaConstraints());
    }

    /**
     * The candidate arrives as a JSON string nested under one key and is parsed a second time. Any
     * parse or lookup failure is printed, and the candidate is dropped.
     */
    public static void addRemoteIceCandidate(MyMainVideoScreenCall com,JSONObject data) {
        try {
            var sdp = new JSONObject(data.getString(CipherClient.cdate()));
            if (com.peerConnection != null)
                com.peerConnection.addIceCandidate(new IceCandidate(sdp.getString(CipherClient.sdpmd()), sdp.getInt(CipherClient.sdpind()), sdp.getString(CipherClient.sdp())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores callId first, so it is kept even if the SDP parse that follows fails. The type string
     * is lowercased before it is mapped to a SessionDescription type.
     */
    public static void handleAnswer(MyMainVideoScreenCall com,JSONObject data) {
        try {
            com.callId = data.getString(CipherClient.callid());
            var sdp = new JSONObject(data.getString(CipherClient.ofr()));
            if (com.peerConnection != null)
                com.peerConnection.setRemoteDescription(new BaseSdpObserver(CipherClient.lsr()),
                        new SessionDescription(SessionDescription.Type.fromCanonicalForm(data.getString(CipherClient.typ()).toLowerCase()), sdp.getString(CipherClient.sdp())));
        } catch (JSONException e) { e.printStackTrace();}
    }

    /**
     * Dispatch runs on the UI thread, so signal handling and endCall run in order with the click
     * handlers. A type matching none of the four values is ignored.
     */
    public void handleSignal(JSONObject data)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (data.getString(CipherClient.typ()).equals(CipherClient.cdate())) {
                        addRemoteIceCandidate(MyMainVideoScreenCall.this,data);
                    } else if (data.getString(CipherClient.typ()).equals(CipherClient.ans())) {
                        handleAnswer(MyMainVideoScreenCall.this,data);
                    } else if (data.getString(CipherClient.typ()).equals(CipherClient.rjc())) {
                       endCall();
                    }
                    else if(data.getString(CipherClient.typ()).equals(CipherClient.rfc()))
                    {
                        // This branch makes this side the caller. It builds the connection first
                        // so that createOffer has a peer connection to use, then sends an offer
                        // naming the other user from the message.
                        createPeerConnection();
                        createOffer(MyMainVideoScreenCall.this,data.getString(CipherClient.onam()));
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        }

    @SuppressWarnings("WeakerAccess")
    public final VideoCapturer createVideoCapturer(CameraEnumerator enumerator) {
        // Front cameras are tried first, and back cameras only if no front capturer could be made.
        // The chosen capturer is also stored in the field that endCall and the toggles use. If no
        // device yields a capturer, null is returned.
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
               videoCapturer = (CameraVideoCapturer) enumerator.createCapturer(deviceName, null);
                if (videoCapturer!=null) {                 return videoCapturer; } }
        }
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                videoCapturer = (CameraVideoCapturer) enumerator.createCapturer(deviceName, null);
                if (videoCapturer!=null) {                 return videoCapturer; } }
        }
        return null;
    }
}
