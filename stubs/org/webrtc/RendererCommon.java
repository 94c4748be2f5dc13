// Stand-in for WebRTC's RendererCommon (only its RendererEvents callback type).
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
    }
}
