/*
 * Receives the result of a size computation as two byte counts, cache first.
 */
package app.push;

/**
 * Hears the cache and data sizes of one app, in bytes.
 */
public interface SizeCallback {
    void onSizeComputed(long cacheSize, long dataSize);
}
