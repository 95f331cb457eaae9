package ai.spark.net.buy.define;

/**
 * How a subscription change is charged; the values are Play Billing's proration modes.
 */
public enum UpgradeMode {
    IMMEDIATE_AND_CHARGE_PRORATED_PRICE(2),
    IMMEDIATE_AND_CHARGE_FULL_PRICE(5);

    /**
     * These are sent to the store as the replacement mode, so they must keep Play Billing's
     * numbers.
     */
    private final int value;

    UpgradeMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
