// Stand-in for Play services location's LocationSettingsResponse (obfuscated name c.e.a.d.i.f_2):
// what a successful settings check gives.
package c.e.a.d.i;

public final class f_2 {
}
