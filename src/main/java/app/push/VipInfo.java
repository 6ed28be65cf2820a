/*
 * Holds a VIP expiry time in milliseconds; the VIP counts as active only while the current time is
 * strictly before it.
 */
package app.push;

/**
 * The user's VIP purchase: until when it runs.
 */
public class VipInfo {
    private final long expiryTime;

    public VipInfo(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public boolean isActive() {
        return System.currentTimeMillis() < expiryTime;
    }
}
