// Stand-in for Glide's manager Lifecycle (obfuscated name c.b.a.o.h_2): a request manager's
// constructor takes one; the real Glide that does the loading keeps its own lifecycle.
package c.b.a.o;

public interface h_2 {
}
