// Stand-in for Glide's DownsampleStrategy (obfuscated name c.b.a.n.o.c.k_2): holds the real one.
package c.b.a.n.o.c;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class k_2 {

    public final DownsampleStrategy strategy;

    public k_2(DownsampleStrategy strategy) {
        this.strategy = strategy;
    }
}
