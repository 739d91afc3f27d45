// Stand-in for Gson (obfuscated name c.e.d.j_2): hands on to a real Gson (which is final).
package c.e.d;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class j_2 {

    private final Gson gson = new Gson();

    /** toJson */
    public String a(Object src) {
        return gson.toJson(src);
    }

    /** fromJson */
    public <T> T a(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /** fromJson */
    public <T> T a(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
