// Stand-in for Glide's RequestManagerTreeNode (obfuscated name c.b.a.o.m): a request manager's
// constructor takes one; the real Glide that does the loading keeps its own tree.
package c.b.a.o;

public interface m {
}
