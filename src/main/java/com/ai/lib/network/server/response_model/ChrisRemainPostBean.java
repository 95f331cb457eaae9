package com.ai.lib.network.server.response_model;

/**
 * Mutable holder for one int count, remainPostPurchaseTimes, which defaults to 0 and is set
 * without any range check.
 */
public final class ChrisRemainPostBean {
    private int remainPostPurchaseTimes;

    public final int getRemainPostPurchaseTimes() {
        return this.remainPostPurchaseTimes;
    }

    public final void setRemainPostPurchaseTimes(int remainPostPurchaseTimes) {
        this.remainPostPurchaseTimes = remainPostPurchaseTimes;
    }
}
