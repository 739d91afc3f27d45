// Stand-in for Firebase's LibraryVersion (obfuscated name c.e.c.u.e_2): a library's name and version.
package c.e.c.u;

public abstract class e_2 {
    public abstract String a();

    public abstract String b();
}
