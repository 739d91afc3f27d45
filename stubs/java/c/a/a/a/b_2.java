// Stand-in for the install referrer's InstallReferrerClientImpl (obfuscated name c.a.a.a.b_2; c.a.a.a.b
// is the same class under its other spelling): a = the state (0 DISCONNECTED, 3 CLOSED), b_4 = the
// context, c_4 = the service, d = the service connection. The referrer service of the Play Store is not
// here: startConnection answers FEATURE_NOT_SUPPORTED (2), the documented failure path.
package c.a.a.a;

import android.content.Context;
import android.content.ServiceConnection;

public class b_2 implements a_2 {
    public int a;
    public Context b_4;
    public Object c_4;
    public ServiceConnection d;

    public b_2(Context context) {
        this.b_4 = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void a(c_2 listener) {
        a = 0;
        listener.a(2);
    }

    @Override
    public d_2 a() {
        throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
    }
}
