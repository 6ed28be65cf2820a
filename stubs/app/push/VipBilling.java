package app.push;

/**
 * Stand-in for the store's billing service, which can't be had here: it knows of no VIP
 * purchase, so the VIP state is unpaid. Only a test's own call to setPaidUntil sets one.
 */
public class VipBilling {
    private static long paidUntil;

    /**
     * When the VIP purchase runs out (ms since the epoch); 0 when there is none.
     */
    public static long getPaidUntil() {
        return paidUntil;
    }

    /**
     * For tests only.
     */
    public static void setPaidUntil(long time) {
        paidUntil = time;
    }
}
