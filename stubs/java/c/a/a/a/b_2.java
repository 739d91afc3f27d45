// Stand-in for the install referrer's InstallReferrerClientImpl (obfuscated name c.a.a.a.b_2; c.a.a.a.b
// is the same class under its other spelling): a = the state (0 DISCONNECTED, 2 CONNECTED, 3 CLOSED),
// b_4 = the context, c_4 = the service, d = the service connection. There is no Play Store here: the
// connection answers OK (0) at once, and the referrer is the one the store gives an app installed from
// its listing, "utm_source=google-play&utm_medium=organic".
package c.a.a.a;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;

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
        a = 2;
        listener.a(0);
    }

    @Override
    public d_2 a() {
        if (a != 2) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        Bundle details = new Bundle();
        details.putString("install_referrer", "utm_source=google-play&utm_medium=organic");
        return new d_2(details);
    }
}
