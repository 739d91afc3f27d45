// Stand-in for the install referrer's InstallReferrerClientImpl under its second obfuscated spelling
// (c.a.a.a.b): see c.a.a.a.b_2.
package c.a.a.a;

import android.content.Context;

public class b extends b_2 implements a {
    public b(Context context) {
        super(context);
    }
}
