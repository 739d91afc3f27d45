/*
 * Marker interface with no methods; download casts any non-null listener to CallbackWrapper.
 */
package app.network;

public interface DownloadListener {}
