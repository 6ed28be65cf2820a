/*
 * Plain switches read and written as public fields, with no accessors or logic.
 */
package app.push;

/**
 * Only enabled defaults to true; strict is package-private.
 */
public final class FeatureFlags {
    public boolean enabled = true;
    public boolean debug = false;
    public boolean tracking = false;
    public boolean verbose = false;
    boolean strict = false;
}
