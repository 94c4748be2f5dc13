// Stand-in for WebRTC's EglBase.create() (obfuscated j.b.k0.a()): an EglBase without OpenGL.
package j.b;

import org.webrtc.EglBase;

public class k0 {
    public static EglBase a() {
        final EglBase.Context context = new EglBase.Context() {
        };
        return () -> context;
    }
}
