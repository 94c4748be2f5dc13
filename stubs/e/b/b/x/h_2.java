// Stand-in for Volley's JsonObjectRequest (e.b.b.x.h_2): a real Volley request with a JSON body; the response is a j.a.c_2.
package e.b.b.x;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

import e.b.b.n;
import e.b.b.q;

public class h_2 extends n {
    private final String body;

    public h_2(int method, String url, j.a.c_2 body, q.b_2 listener, q.a errorListener) {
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
            return Response.success((Object) new j.a.c_2(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
