// Stand-in for the install referrer's InstallReferrerClient under its second obfuscated spelling
// (c.a.a.a.a): the same client as c.a.a.a.a_2.
package c.a.a.a;

public interface a extends a_2 {
}
