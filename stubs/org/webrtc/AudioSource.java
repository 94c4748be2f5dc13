// Stand-in for WebRTC's AudioSource (media engine not rebuilt): a microphone source that captures nothing.
package org.webrtc;

public class AudioSource {
    public void dispose() {
    }
}
