// Stand-in for Play services' OnFailureListener (obfuscated name c.e.a.d.o.f_2).
package c.e.a.d.o;

public interface f_2 {
    void onFailure(Exception e);
}
