/*
 * Serializable quota record of remaining image and video-stylization counts plus an oldVersionVip
 * flag. canCreate and canCreateVideo turn these values into yes or no answers.
 */
package com.ai.lib.network.server.response_model;

import com.ai.lib.utils.AppGlobal;

import fc.b_2;

import java.io.Serializable;

public final class RemainFreeGenerationTimes implements Serializable {
    @b_2("times")
    private int remainTimes;
    @b_2("videoStylizationTimes")
    private int videoStylizationTimes;
    @b_2("oldVersionVip")
    private boolean oldVersionVip;

    public RemainFreeGenerationTimes() {
    }

    public final int getRemainTimes() {
        return this.remainTimes;
    }

    public final void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public final int getVideoStylizationTimes() {
        return this.videoStylizationTimes;
    }

    public final void setVideoStylizationTimes(int videoStylizationTimes) {
        this.videoStylizationTimes = videoStylizationTimes;
    }

    public final boolean getOldVersionVip() {
        return this.oldVersionVip;
    }

    public final void setOldVersionVip(boolean oldVersionVip) {
        this.oldVersionVip = oldVersionVip;
    }

    /**
     * True when any of three holds: remainTimes above zero, oldVersionVip set, or
     * AppGlobal.hasPaidProduct returning false. Example: with remainTimes 0, oldVersionVip false
     * and hasPaidProduct true, the result is false.
     */
    public final boolean canCreate() {
        return this.remainTimes > 0 || this.oldVersionVip || !AppGlobal.hasPaidProduct();
    }

    /**
     * Only the video count counts here, so a value of 0 or below gives false whatever the other
     * fields hold.
     */
    public final boolean canCreateVideo() {
        return this.videoStylizationTimes > 0;
    }

    /**
     * Chains to the no-argument constructor, leaving videoStylizationTimes at 0 and oldVersionVip
     * false.
     */
    public RemainFreeGenerationTimes(int remainTimes) {
        this();
        this.remainTimes = remainTimes;
    }


}
