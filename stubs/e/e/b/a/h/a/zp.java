// Stand-in for Google Mobile Ads' start flags (obfuscated `zp`): a and b choose where initialization runs (both off: on the calling thread).
package e.e.b.a.h.a;

public class zp {
    public static final fo a = new fo(Boolean.FALSE);
    public static final fo b = new fo(Boolean.FALSE);
}
