// Stand-in for Google Mobile Ads' flag reader (obfuscated `ko`): a(flag) its value.
package e.e.b.a.h.a;

public class ko {
    public Object a(fo flag) {
        return flag.e();
    }
}
