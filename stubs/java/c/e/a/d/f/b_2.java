// Stand-in for Play services' IObjectWrapper (obfuscated name c.e.a.d.f.b_2): an object handed across
// a delegate (maps projection) wrapped; c_2 is the one wrapper.
package c.e.a.d.f;

public interface b_2 {
}
