// Stand-in for Gson's JsonObject (obfuscated name c.e.d.q): hands on to a real JsonObject (final).
package c.e.d;

import com.google.gson.JsonObject;

public class q {

    private final JsonObject object = new JsonObject();

    /** addProperty */
    public void a(String property, String value) {
        object.addProperty(property, value);
    }

    /** addProperty */
    public void a(String property, Number value) {
        object.addProperty(property, value);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
