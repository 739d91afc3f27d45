// Stand-in for androidx AppCompatActivity (obfuscated name b.b.k.j_2): the real class does the work.
package b.b.k;

public class j_2 extends androidx.appcompat.app.AppCompatActivity {
}
