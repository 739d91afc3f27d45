// Stand-in for Glide's ObjectKey (obfuscated name c.b.a.s.b_2): hands on to the real (final) ObjectKey.
package c.b.a.s;

import com.bumptech.glide.signature.ObjectKey;

import java.security.MessageDigest;

public final class b_2 implements c.b.a.n.e_2 {

    private final ObjectKey key;

    public b_2(Object object) {
        key = new ObjectKey(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof b_2 && key.equals(((b_2) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
