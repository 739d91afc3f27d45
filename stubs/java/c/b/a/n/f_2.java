// Stand-in for Glide's Option (obfuscated name c.b.a.n.f_2): holds the real (final) Option.
package c.b.a.n;

import com.bumptech.glide.load.Option;

public final class f_2<T> {

    public final Option<T> option;

    public f_2(Option<T> option) {
        this.option = option;
    }
}
