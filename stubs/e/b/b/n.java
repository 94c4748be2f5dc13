// Stand-in for Volley's Request (e.b.b.n): a real com.android.volley.Request with a JSON body, whose headers come
// from j() and whose results reach the app's q.b_2 / q.a listeners.
package e.b.b;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public abstract class n extends Request<Object> {
    private final q.b_2 listener;
    private final String body;

    public n(int method, String url, Object body, q.b_2 listener, final q.a errorListener) {
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorListener != null) errorListener.a(error instanceof u ? (u) error : new u(error));
            }
        });
        this.listener = listener;
        this.body = body == null ? null : body.toString();
    }

    /** The JSON response as the app reads it. */
    protected abstract Object parse(String json) throws Exception;

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(parse(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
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
