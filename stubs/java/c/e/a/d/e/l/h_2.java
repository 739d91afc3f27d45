// Stand-in for Play services' Result (obfuscated name c.e.a.d.e.l.h_2): what a PendingResult delivers.
// Status implements it.
package c.e.a.d.e.l;

public interface h_2 {
}
