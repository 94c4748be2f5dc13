// Stand-in for Volley's Request (e.b.b.n): a real com.android.volley.Request whose headers come from j()
// and whose results reach the app's q.b_2 / q.a listeners.
package e.b.b;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.Map;

public abstract class n extends Request<Object> {
    private final q.b_2 listener;

    public n(int method, String url, q.b_2 listener, final q.a errorListener) {
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorListener != null) errorListener.a(error instanceof u ? (u) error : new u(error));
            }
        });
        this.listener = listener;
    }

    // getHeaders
    public Map<String, String> j() throws a {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        try {
            return j();
        } catch (a e) {
            throw new AuthFailureError(e.getMessage(), e);
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        if (listener != null) listener.a(response);
    }
}
