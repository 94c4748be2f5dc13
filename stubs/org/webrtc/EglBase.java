// Stand-in for WebRTC's EglBase (no OpenGL context).
package org.webrtc;

public interface EglBase {
    interface Context {
    }

    static EglBase create() {
        final Context context = new Context() {
        };
        // Creates no EGL context in this stub, unlike WebRTC's create().
        return () -> context;
    }

    Context getEglBaseContext();

    // No OpenGL context to free
    default void release() {
    }
}
