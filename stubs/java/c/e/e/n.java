// Stand-in for protobuf-lite's MessageLite (obfuscated name c.e.e.n).
package c.e.e;

public interface n {

    /** getDefaultInstanceForType */
    n e();
}
