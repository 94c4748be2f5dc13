// Stand-in for WebRTC's VideoSource (media engine not rebuilt): a camera source that produces no frames.
package org.webrtc;

public class VideoSource {
    public void dispose() {
    }
}
