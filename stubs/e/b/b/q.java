// Stand-in for Volley's Response (e.b.b.q): its listener interfaces, as the app's requests take them.
package e.b.b;

public class q {
    // Response.Listener: the parsed response (a j.a.c_2 or j.a.a)
    public interface b_2 {
        void a(Object response);
    }

    // Response.ErrorListener
    public interface a {
        void a(u error);
    }
}
