// Stand-in for the install referrer's ReferrerDetails (obfuscated name c.a.a.a.d_2): a = the bundle
// ("install_referrer", ...).
package c.a.a.a;

import android.os.Bundle;

public class d_2 {
    public final Bundle a;

    public d_2(Bundle bundle) {
        this.a = bundle;
    }
}
