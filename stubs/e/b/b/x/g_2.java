// Stand-in for Volley's JsonArrayRequest (e.b.b.x.g_2): a real Volley request with a JSON body; the response is a JSONArray.
package e.b.b.x;

import e.b.b.n;
import e.b.b.q;

import org.json.JSONArray;

public class g_2 extends n {
    public g_2(int method, String url, JSONArray body, q.b_2 listener, q.a errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    protected Object parse(String json) throws Exception {
        return new JSONArray(json);
    }
}
