// Stand-in for Play services' GoogleApiAvailabilityLight (obfuscated name c.e.a.d.e.f_2): a =
// GOOGLE_PLAY_SERVICES_VERSION_CODE.
package c.e.a.d.e;

public class f_2 {
    public static final int a = 12451000;
}
