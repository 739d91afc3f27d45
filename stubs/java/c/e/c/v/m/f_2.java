// Stand-in for Firebase Remote Config's ConfigContainer (obfuscated name c.e.c.v.m.f_2): a set of
// config values. a() = newBuilder; the builder's a = the values as JSON, a() = build.
package c.e.c.v.m;

import org.json.JSONException;
import org.json.JSONObject;

public class f_2 {

    public static class b_2 {
        public JSONObject a = new JSONObject();

        public f_2 a() throws JSONException {
            return new f_2(new JSONObject(a.toString()));
        }
    }

    public final JSONObject configs;

    private f_2(JSONObject configs) {
        this.configs = configs;
    }

    public static b_2 a() {
        return new b_2();
    }
}
