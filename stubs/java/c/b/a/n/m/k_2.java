// Stand-in for Glide's DiskCacheStrategy (obfuscated name c.b.a.n.m.k_2): holds the real strategy;
// a = NONE.
package c.b.a.n.m;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class k_2 {

    public static final k_2 a = new k_2(DiskCacheStrategy.NONE);

    public final DiskCacheStrategy strategy;

    private k_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
