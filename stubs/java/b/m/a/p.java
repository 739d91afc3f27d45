// Stand-in for androidx FragmentPagerAdapter (obfuscated name b.m.a.p): the real adapter, with its
// getItem/getCount/getPageTitle/finishUpdate reached through the obfuscated b(int), a(), a(int)
// and a(ViewGroup) that subclasses override.
package b.m.a;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class p extends FragmentPagerAdapter {

    public p(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract Fragment b(int position);

    public abstract int a();

    public CharSequence a(int position) {
        return null;
    }

    public void a(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public Fragment getItem(int position) {
        return b(position);
    }

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return a(position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        a(container);
    }
}
