// Stand-in for common.api.client.request.RequestHandle (no library known): a request that can be
// cancelled; c.a.c.p.j_2 (the Volley request) implements it.
package common.api.client.request;

public interface RequestHandle {

    void cancel();
}
