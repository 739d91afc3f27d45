// Stand-in for Firebase Auth's backend API (obfuscated name c.e.c.h.v.a.g_2): b(request) prepares a
// call, a(call, request) runs it. There is no auth server: requests run locally.
package c.e.c.h.v.a;

public class g_2 {
    public a1 b(a1 request) {
        return request;
    }

    public void a(a1 call, a1 request) {
        call.run();
    }
}
