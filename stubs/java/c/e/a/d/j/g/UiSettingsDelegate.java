// Part of the maps stand-in: the UiSettings delegate (field a of c.e.a.d.j.f_2). Its setters switch
// controls and gestures (zoom buttons, compass, rotation, tilt) that the stand-in map does not draw.
package c.e.a.d.j.g;

import android.os.RemoteException;

public final class UiSettingsDelegate {
    public void b(boolean enabled) throws RemoteException {
    }

    public void f(boolean enabled) throws RemoteException {
    }

    public void h(boolean enabled) throws RemoteException {
    }

    public void i(boolean enabled) throws RemoteException {
    }
}
