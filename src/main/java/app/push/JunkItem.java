/*
 * Immutable holder of a single size value.
 */
package app.push;

/**
 * One junk file the scan found.
 */
public class JunkItem {
    private final long size;

    public JunkItem(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }
}
