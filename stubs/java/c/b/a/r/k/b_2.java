// Stand-in for Glide's Transition (obfuscated name c.b.a.r.k.b_2); the targets get none (null).
package c.b.a.r.k;

public interface b_2 {
}
