/*
 * Immutable value holding the package name of one app found with a running process.
 */
package app.push;

/**
 * An app that has a running process.
 */
public class RunningApp {
    private final String packageName;

    public RunningApp(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
