/*
 * Supplies the fixed error texts that the one-off task builder reports when the end of the
 * execution window is missing or not positive.
 */
package app.push;

/**
 * Error messages of the one-off task builder.
 */
public class OneoffTaskErrors {

    public static String messageWindowEndNotSet() {
        return "The end of the execution window is not set.";
    }

    /**
     * Prefix of the message; the builder appends the given end after it.
     */
    public static String messageWindowEndInvalid() {
        return "The end of the execution window must be positive: ";
    }
}
