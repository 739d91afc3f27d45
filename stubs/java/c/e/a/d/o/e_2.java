// Stand-in for Play services' OnCompleteListener (obfuscated name c.e.a.d.o.e_2).
package c.e.a.d.o;

public interface e_2<T> {
    void onComplete(j_2<T> task);
}
