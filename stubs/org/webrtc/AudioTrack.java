// Stand-in for WebRTC's AudioTrack (media engine not rebuilt): carries no sound.
package org.webrtc;

public class AudioTrack {
    public final String id;

    public AudioTrack(String id) {
        this.id = id;
    }
}
