// Stand-in for Volley's VolleyError (e.b.b.u): a real com.android.volley.VolleyError; Volley's own error is its cause.
package e.b.b;

import com.android.volley.VolleyError;

public class u extends VolleyError {
    public u() {
        super();
    }

    public u(String message) {
        super(message);
    }

    public u(VolleyError cause) {
        super(cause == null ? null : cause.networkResponse);
        if (cause != null) initCause(cause);
    }
}
