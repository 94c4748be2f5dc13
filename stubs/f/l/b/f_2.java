// Stand-in for Kotlin's Intrinsics (f.l.b.f_2): f is checkNotNullParameter.
package f.l.b;

public class f_2 {
    public static void f(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
    }
}
