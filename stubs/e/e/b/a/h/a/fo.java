// Stand-in for Google Mobile Ads' flag (obfuscated): e() its value; no server sends flags, so each keeps its default.
package e.e.b.a.h.a;

public class fo {
    private final Object value;

    public fo(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
