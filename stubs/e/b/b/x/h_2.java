// Stand-in for Volley's JsonObjectRequest (e.b.b.x.h_2): a real Volley request with a JSON body; the response is a JSONObject.
package e.b.b.x;

import e.b.b.n;
import e.b.b.q;

import org.json.JSONObject;

public class h_2 extends n {
    public h_2(int method, String url, JSONObject body, q.b_2 listener, q.a errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    protected Object parse(String json) throws Exception {
        return new JSONObject(json);
    }
}
