// Stand-in for Glide's Key (obfuscated name c.b.a.n.e_2): a real Key.
package c.b.a.n;

import com.bumptech.glide.load.Key;

public interface e_2 extends Key {
}
