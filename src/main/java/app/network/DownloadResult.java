/*
 * Holds the downloaded body in data and, when a gzip decode is attempted, the received bytes in
 * rawData.
 */
package app.network;

public class DownloadResult{
    public byte[] data;
    public byte[] rawData;
}
