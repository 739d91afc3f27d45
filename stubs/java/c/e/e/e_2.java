// Stand-in for protobuf-lite's ByteString (obfuscated name c.e.e.e_2): an immutable byte string.
package c.e.e;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class e_2 {

    /** EMPTY */
    public static final e_2 b = new e_2(new byte[0]);

    private final byte[] bytes;

    private e_2(byte[] bytes) {
        this.bytes = bytes;
    }

    /** copyFromUtf8 */
    public static e_2 a(String text) {
        return new e_2(text.getBytes(StandardCharsets.UTF_8));
    }

    /** byteAt */
    public byte c(int index) {
        return bytes[index];
    }

    public int size() {
        return bytes.length;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e_2 && Arrays.equals(bytes, ((e_2) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
