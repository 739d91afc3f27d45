// Stand-in for the install referrer's InstallReferrerClient (obfuscated name c.a.a.a.a_2; c.a.a.a.a is
// the same client under its other spelling): a(listener) = startConnection, a() = getInstallReferrer.
package c.a.a.a;

import android.os.RemoteException;

public interface a_2 {
    void a(c_2 listener);

    d_2 a() throws RemoteException;
}
