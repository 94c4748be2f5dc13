// Stand-in for org.json's JSONObject under its obfuscated name j.a.c_2: the platform's org.json.JSONObject,
// whose nested objects and arrays are c_2 and j.a.a too.
package j.a;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_2 extends JSONObject {
    public c_2() {
        super();
    }

    public c_2(String json) throws b_2 {
        super(copy(parse(json)));
    }

    c_2(JSONObject source) {
        super(copy(source));
    }

    private static JSONObject parse(String json) throws b_2 {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw b_2.of(e);
        }
    }

    private static Map<String, Object> copy(JSONObject source) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            String name = it.next();
            values.put(name, wrapValue(source.opt(name)));
        }
        return values;
    }

    // Nested org.json values become c_2 / j.a.a
    static Object wrapValue(Object value) {
        if (value instanceof JSONObject && !(value instanceof c_2)) return new c_2((JSONObject) value);
        if (value instanceof JSONArray && !(value instanceof a)) return new a((JSONArray) value);
        return value;
    }

    // get
    public Object a(String name) throws b_2 {
        try {
            return wrapValue(get(name));
        } catch (JSONException e) {
            throw b_2.of(e);
        }
    }

    // getBoolean
    public boolean b(String name) throws b_2 {
        try {
            return getBoolean(name);
        } catch (JSONException e) {
            throw b_2.of(e);
        }
    }

    // getInt
    public int d(String name) throws b_2 {
        try {
            return getInt(name);
        } catch (JSONException e) {
            throw b_2.of(e);
        }
    }

    // getJSONArray
    public a e(String name) throws b_2 {
        Object value = a(name);
        if (value instanceof a) return (a) value;
        throw new b_2("Value at " + name + " is not a JSONArray");
    }

    // getJSONObject
    public c_2 f(String name) throws b_2 {
        Object value = a(name);
        if (value instanceof c_2) return (c_2) value;
        throw new b_2("Value at " + name + " is not a JSONObject");
    }

    // getString
    public String h(String name) throws b_2 {
        try {
            return getString(name);
        } catch (JSONException e) {
            throw b_2.of(e);
        }
    }

    // put(String, int)
    public c_2 v(String name, int value) throws b_2 {
        try {
            put(name, value);
            return this;
        } catch (JSONException e) {
            throw b_2.of(e);
        }
    }

    // put(String, Object)
    public c_2 x(String name, Object value) throws b_2 {
        try {
            put(name, value);
            return this;
        } catch (JSONException e) {
            throw b_2.of(e);
        }
    }
}
