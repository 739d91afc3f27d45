// Stand-in for Play services' GooglePlayServicesUtilLight (obfuscated name c.e.a.d.e.h_2): b(code) =
// isUserRecoverableError.
package c.e.a.d.e;

public class h_2 {
    public static boolean b(int errorCode) {
        // SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED, SERVICE_DISABLED, SERVICE_INVALID
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }
}
