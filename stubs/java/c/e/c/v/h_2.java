// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (obfuscated name c.e.c.v.h_2); its
// Builder b_2: a = developer mode, c_4 = minimum fetch interval in seconds.
package c.e.c.v;

public class h_2 {

    public static class b_2 {
        public boolean a;
        public long c_4 = c.e.c.v.m.j_2.j;
    }

    public final boolean developerModeEnabled;
    public final long minimumFetchIntervalSeconds;

    public h_2(b_2 builder, Object unused) {
        this.developerModeEnabled = builder.a;
        this.minimumFetchIntervalSeconds = builder.c_4;
    }
}
