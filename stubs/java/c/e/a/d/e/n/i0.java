// Stand-in for Play services' PendingResultUtil result converter for toVoidTask (obfuscated name
// c.e.a.d.e.n.i0): every result becomes null.
package c.e.a.d.e.n;

import c.e.a.d.e.l.h_2;

public class i0 {
    public Object a(h_2 result) {
        return null;
    }
}
