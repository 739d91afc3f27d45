/*
 * Decodes a complete gzip byte array in memory and returns the decoded bytes, or null when
 * decoding throws IOException. Its streams are closed whatever the outcome.
 */
package app.network.compression;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.GZIPInputStream;

public class GzipUtils
{
    static {
        new Random(System.currentTimeMillis());
    }

    public static byte[] decompress(byte[] compressed)
    {
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try
        {
            // Both streams, once open, are closed in finally whether decoding succeeds or fails.
            gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(compressed));
            byteArrayOutputStream = new ByteArrayOutputStream();
            int value = 0;
            // Reads one byte per call until end of stream; at the end GZIPInputStream checks the
            // trailer CRC and throws IOException on a mismatch.
            while ((value = gzipInputStream.read()) != -1)
            {
                byteArrayOutputStream.write(value);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException ioException) {
            ioException.printStackTrace();
            // The same null covers a missing or bad header, which the constructor throws on, and
            // corrupt data later in the stream.
            return null;
        } finally {
            try
            {
                // Both stay null when the input has no gzip header.
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                    byteArrayOutputStream.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
    }
}
