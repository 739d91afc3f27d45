// Stand-in for Play services' OnSuccessListener (obfuscated name c.e.a.d.o.g_2).
package c.e.a.d.o;

public interface g_2<T> {
    void onSuccess(T result);
}
