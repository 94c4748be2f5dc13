// Stand-in for Google Mobile Ads' adapter creator (obfuscated `kz`): there are no mediation adapters.
package e.e.b.a.h.a;

public class kz {
}
