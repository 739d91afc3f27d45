// Stand-in for Play services maps' OnMapReadyCallback (obfuscated name c.e.a.d.j.d_2). Implementers
// define a(map); some override the real name onMapReady, so the map fragment calls onMapReady.
package c.e.a.d.j;

public interface d_2 {
    void a(b_2 map);

    default void onMapReady(b_2 map) {
        a(map);
    }
}
