// Stand-in for WebRTC's VideoSink: the stand-in engine sends no frames, so a sink only registers with a track.
package org.webrtc;

public interface VideoSink {
}
