// Stand-in for the install referrer's InstallReferrerStateListener (obfuscated name c.a.a.a.c_2):
// a(code) = onInstallReferrerSetupFinished, a() = onInstallReferrerServiceDisconnected.
package c.a.a.a;

public interface c_2 {
    void a(int responseCode);

    void a();
}
