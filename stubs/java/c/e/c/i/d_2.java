// Stand-in for Firebase's Component (obfuscated name c.e.c.i.d_2): a(type) = builder; the builder's
// d = the kind (1 = a member of a set), a(factory) = factory, a() = build.
package c.e.c.i;

public final class d_2<T> {

    public static final class b_2<T> {
        public final Class<T> type;
        public int d;
        private c_2 factory;

        b_2(Class<T> type) {
            this.type = type;
        }

        public b_2<T> a(c_2 factory) {
            this.factory = factory;
            return this;
        }

        public d_2<T> a() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new d_2<>(type, d, factory);
        }
    }

    public final Class<T> type;
    public final int kind;
    public final c_2 factory;

    private d_2(Class<T> type, int kind, c_2 factory) {
        this.type = type;
        this.kind = kind;
        this.factory = factory;
    }

    public static <T> b_2<T> a(Class<T> type) {
        return new b_2<>(type);
    }
}
