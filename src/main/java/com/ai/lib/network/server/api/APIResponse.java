/*
 * Generic envelope pairing a payload of type T with an int Result, a Reason string and an optional
 * Integer ErrCode.
 */
package com.ai.lib.network.server.api;

public final class APIResponse<T> {

    /**
     * Result holds -1 until setResult assigns another value.
     */
    private int Result = -1;

    private String Reason;

    /**
     * ErrCode is a boxed Integer and may be null, unlike Result, so unboxing it into an int throws
     * NullPointerException when it is null.
     */
    private Integer ErrCode;

    private T data;

    public final T getData() {
        return this.data;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final int getResult() {
        return this.Result;
    }

    public final void setResult(int result) {
        this.Result = result;
    }

    public final String getReason() {
        return this.Reason;
    }

    public final void setReason(String reason) {
        this.Reason = reason;
    }

    public final Integer getErrCode() {
        return this.ErrCode;
    }

    public final void setErrCode(Integer errCode) {
        this.ErrCode = errCode;
    }
}
