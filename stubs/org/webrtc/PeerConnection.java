// Stand-in for WebRTC's PeerConnection: no media flows; it writes SDPs and one host candidate for the app's signalling to carry, and reports CONNECTED once both descriptions are set and a remote candidate was added.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnection {
    // Callbacks come on one signalling thread, as in WebRTC.
    static final ExecutorService SIGNALING = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "webrtc-signaling");
        t.setDaemon(true);
        return t;
    });

    public final Observer observer;
    public final List<MediaStream> localStreams = new ArrayList<>();
    public final List<IceCandidate> remoteCandidates = new ArrayList<>();
    public SessionDescription localDescription, remoteDescription;
    public IceConnectionState iceConnectionState = IceConnectionState.NEW;

    public PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SIGNALING.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp())));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SIGNALING.execute(() -> {
            if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER)
                sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
            else
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp()));
        });
    }

    public synchronized void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        SIGNALING.execute(sdpObserver::onSetSuccess);
        SIGNALING.execute(() -> observer.onIceCandidate(
                new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 " + (40000 + (hashCode() & 0x3fff)) + " typ host")));
        update();
    }

    public synchronized void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        remoteDescription = sdp;
        SIGNALING.execute(sdpObserver::onSetSuccess);
        // Each call announces a new stream with one audio and one video track, whatever the remote
        // SDP holds.
        MediaStream remote = new MediaStream("remote");
        remote.addTrack(new AudioTrack("remote-audio"));
        remote.addTrack(new VideoTrack("remote-video"));
        SIGNALING.execute(() -> observer.onAddStream(remote));
        update();
    }

    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        remoteCandidates.add(candidate);
        update();
        return true;
    }

    public synchronized void close() {
        iceConnectionState = IceConnectionState.CLOSED;
    }

    void update() {
        // The state jumps from NEW straight to CONNECTED, skipping WebRTC's connectivity checks,
        // and any remote candidate counts.
        if (iceConnectionState == IceConnectionState.NEW && localDescription != null && remoteDescription != null
                && !remoteCandidates.isEmpty()) {
            iceConnectionState = IceConnectionState.CONNECTED;
            SIGNALING.execute(() -> observer.onIceConnectionChange(IceConnectionState.CONNECTED));
        }
    }

    static String sdp() {
        // The SDP is a fixed template, whereas WebRTC writes it from the local tracks.
        return "v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\n";
    }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState newState);

        void onAddStream(MediaStream stream);
    }

    public enum IceConnectionState {NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED}

    public enum TcpCandidatePolicy {ENABLED, DISABLED}

    public enum BundlePolicy {BALANCED, MAXBUNDLE, MAXCOMPAT}

    public enum RtcpMuxPolicy {NEGOTIATE, REQUIRE}

    public enum ContinualGatheringPolicy {GATHER_ONCE, GATHER_CONTINUALLY}

    public enum KeyType {RSA, ECDSA}

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }
}
