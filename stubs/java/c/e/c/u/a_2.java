// Stand-in for Firebase's LibraryVersion value class (obfuscated name c.e.c.u.a_2).
package c.e.c.u;

public final class a_2 extends e_2 {
    private final String name;
    private final String version;

    public a_2(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String a() {
        return name;
    }

    @Override
    public String b() {
        return version;
    }
}
