package com.ai.lib.network.server.response_model;

/**
 * Mutable record of one upscale log entry: failure reason, image MD5, result and origin image
 * URLs, log id, an int state and a boxed user id. Its toString prints every field.
 */
public final class UpscaleLogBean {

    private String failReason;
    private String imgMd5;
    private String imgUrl;
    private String logId;
    private String originImgUrl;
    private int state;
    /**
     * userId is a boxed Long and may be null, unlike the primitive state, which defaults to 0.
     */
    private Long userId;


    public final String getFailReason() {
        return this.failReason;
    }

    public final void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public final String getImgMd5() {
        return this.imgMd5;
    }

    public final void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final String getLogId() {
        return this.logId;
    }

    public final void setLogId(String logId) {
        this.logId = logId;
    }

    public final String getOriginImgUrl() {
        return this.originImgUrl;
    }

    public final void setOriginImgUrl(String originImgUrl) {
        this.originImgUrl = originImgUrl;
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final Long getUserId() {
        return this.userId;
    }

    public final void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // String concatenation renders null fields as the text null instead of throwing, so this
        // works on a partly filled bean. Example: a fresh bean prints failReason=null and state=0.
        return "UpscaleLogBean(failReason=" + failReason + ", imgMd5=" + imgMd5 + ", imgUrl=" + imgUrl + ", logId=" + logId + ", originImgUrl=" + originImgUrl + ", state=" + state + ", userId=" + userId + ')';
    }
}
