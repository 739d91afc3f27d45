// Stand-in for Volley's Response (obfuscated name c.a.c.l_2): only its two listener types, which are
// the real listeners under the obfuscated names.
package c.a.c;

import com.android.volley.Response;

public class l_2 {

    public interface a_2 extends Response.ErrorListener {
    }

    public interface b_2<T> extends Response.Listener<T> {
    }
}
