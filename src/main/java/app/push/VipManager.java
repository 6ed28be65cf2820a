/*
 * Derives the VIP state from VipBilling's paid-until time on every call. A positive time becomes a
 * VipInfo, and the user counts as VIP while that time is still ahead.
 */
package app.push;

/**
 * The user's VIP state, from the billing service's purchase.
 */
public class VipManager {
    private static final VipManager INSTANCE = new VipManager();

    public static VipManager getInstance() {
        return INSTANCE;
    }

    /**
     * The purchase; null when there is none.
     */
    public VipInfo getVipInfo() {
        long paidUntil = VipBilling.getPaidUntil();
        // Zero or a negative time means no purchase, so getVipInfo returns null and isVip returns
        // false.
        return paidUntil > 0 ? new VipInfo(paidUntil) : null;
    }

    public boolean isVip() {
        VipInfo info = getVipInfo();
        return info != null && info.isActive();
    }

    /**
     * The VIP icon marks the navigation's VIP row for VIP users.
     */
    public boolean isVipIconEnabled() {
        // Uses the same test as isVip, so an expired purchase turns the icon off.
        return isVip();
    }
}
