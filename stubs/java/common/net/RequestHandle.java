// Stand-in for common.net.RequestHandle (no library known): a request that can be cancelled;
// c.a.c.p.j_2 (the Volley request) implements it.
package common.net;

public interface RequestHandle {

    void cancel();
}
