// Stand-in for androidx BackStackRecord (obfuscated name b.m.a.a_2): a transaction on the given
// manager, begun through the real FragmentManager.
package b.m.a;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class a_2 {

    public final FragmentTransaction transaction;

    public a_2(FragmentManager fragmentManager) {
        transaction = fragmentManager.beginTransaction();
    }
}
