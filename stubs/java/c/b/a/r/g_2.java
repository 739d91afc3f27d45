// Stand-in for Glide's RequestOptions (obfuscated name c.b.a.r.g_2): the options of c.b.a.r.a_2 plus
// the static b(strategy) = diskCacheStrategyOf.
package c.b.a.r;

public class g_2 extends a_2<g_2> {

    /** diskCacheStrategyOf */
    public static g_2 b(c.b.a.n.m.k_2 strategy) {
        g_2 options = new g_2();
        options.a(strategy);
        return options;
    }
}
