package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's ad error: why a load or a showing failed.
 */
public class AdError {
    private final String errorMessage;

    /**
     * Holds only a message; the SDK's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
