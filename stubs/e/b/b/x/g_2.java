// Stand-in for Volley's JsonArrayRequest (e.b.b.x.g_2): a real Volley request with a JSON body; the response is a j.a.a.
package e.b.b.x;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

import e.b.b.n;
import e.b.b.q;

public class g_2 extends n {
    private final String body;

    public g_2(int method, String url, j.a.a body, q.b_2 listener, q.a errorListener) {
        super(method, url, listener, errorListener);
        this.body = body == null ? null : body.toString();
    }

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
            return Response.success((Object) new j.a.a(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
