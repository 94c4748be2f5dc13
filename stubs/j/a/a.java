// Stand-in for org.json's JSONArray under its obfuscated name j.a.a: the platform's org.json.JSONArray,
// whose nested objects and arrays are j.a.c_2 and a too.
package j.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class a extends JSONArray {
    public a() {
        super();
    }

    public a(String json) throws b_2 {
        super(copy(parse(json)));
    }

    a(JSONArray source) {
        super(copy(source));
    }

    private static JSONArray parse(String json) throws b_2 {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            throw b_2.of(e);
        }
    }

    private static List<Object> copy(JSONArray source) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < source.length(); i++) values.add(c_2.wrapValue(source.opt(i)));
        return values;
    }

    // getJSONObject
    public c_2 d(int index) throws b_2 {
        try {
            Object value = c_2.wrapValue(get(index));
            if (value instanceof c_2) return (c_2) value;
            throw new b_2("Value at " + index + " is not a JSONObject");
        } catch (JSONException e) {
            throw b_2.of(e);
        }
    }

    // getString
    public String e(int index) throws b_2 {
        try {
            return getString(index);
        } catch (JSONException e) {
            throw b_2.of(e);
        }
    }

    // length
    public int g() {
        return length();
    }
}
