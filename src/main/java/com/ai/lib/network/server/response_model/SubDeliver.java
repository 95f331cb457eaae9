package com.ai.lib.network.server.response_model;

import fc.b_2;

import java.io.Serializable;

/**
 * Serializable holder for a single int aiartOrderStatus tagged with a matching b_2 key; it reads 0
 * when never set.
 */
public final class SubDeliver implements Serializable {
    @b_2("aiartOrderStatus")
    private int aiartOrderStatus;

    public final int getAiartOrderStatus() {
        return this.aiartOrderStatus;
    }

    public final void setAiartOrderStatus(int aiartOrderStatus) {
        this.aiartOrderStatus = aiartOrderStatus;
    }
}
