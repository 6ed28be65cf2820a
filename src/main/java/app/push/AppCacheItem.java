/*
 * Mutable record pairing a package name, fixed at construction, with cache and data sizes that
 * stay zero until set.
 */
package app.push;

/**
 * One installed app with the sizes of its cache and data.
 */
public class AppCacheItem {
    private final String packageName;
    private long cacheSize;
    private long dataSize;

    public AppCacheItem(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }
}
