// Stand-in for ZXing's ByteMatrix (obfuscated name c.e.f.k.c.b_2), whose fields the code reads
// directly: a = cells [row][column], b = width, c = height.
package c.e.f.k.c;

public class b_2 {

    public final byte[][] a;
    public final int b;
    public final int c;

    public b_2(int width, int height) {
        a = new byte[height][width];
        b = width;
        c = height;
    }
}
