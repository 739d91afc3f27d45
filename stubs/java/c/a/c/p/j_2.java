// Stand-in for Volley's StringRequest (obfuscated name c.a.c.p.j_2): the real request, also seen by
// the code as the cancellable common.net / common.api.client.request RequestHandle.
package c.a.c.p;

import c.a.c.l_2;

import com.android.volley.toolbox.StringRequest;

public class j_2 extends StringRequest
        implements common.net.RequestHandle, common.api.client.request.RequestHandle {

    public j_2(int method, String url, l_2.b_2<String> listener, l_2.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }
}
