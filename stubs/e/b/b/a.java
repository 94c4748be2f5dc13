// Stand-in for Volley's AuthFailureError (e.b.b.a): what a request's headers j() may throw.
package e.b.b;

public class a extends u {
    public a() {
        super();
    }

    public a(String message) {
        super(message);
    }
}
