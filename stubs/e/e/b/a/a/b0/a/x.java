// Stand-in for Google Mobile Ads' client singleton (obfuscated `x`): x.a.d reads the ad flags.
package e.e.b.a.a.b0.a;

import e.e.b.a.h.a.ko;

public class x {
    public static final x a = new x();

    public final ko d = new ko();
}
