// Stand-in for androidx FragmentActivity (obfuscated name b.m.a.d_2): the real class does the work.
package b.m.a;

public class d_2 extends androidx.fragment.app.FragmentActivity {
}
