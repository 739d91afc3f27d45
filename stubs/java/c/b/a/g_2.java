// Stand-in for Glide's Priority (obfuscated name c.b.a.g_2): the same constants as the real enum.
package c.b.a;

public enum g_2 {
    IMMEDIATE, HIGH, NORMAL, LOW
}
