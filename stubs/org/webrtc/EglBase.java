// Stand-in for WebRTC's EglBase (no OpenGL context): j.b.k0.a() creates one.
package org.webrtc;

public interface EglBase {
    interface Context {
    }

    Context getEglBaseContext();

    // No OpenGL context to free
    default void release() {
    }
}
