// Stand-in for Volley's Response (e.b.b.q): its listener interfaces, as the app's requests take them.
package e.b.b;

import org.json.JSONArray;

import org.json.JSONObject;

public class q {
    // Response.Listener: the parsed response (a JSONObject or JSONArray)
    public interface b_2 {
        void a(Object response);
    }

    // Response.ErrorListener
    public interface a {
        void a(u error);
    }
}
