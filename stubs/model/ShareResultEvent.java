// Stand-in for the TikTok OpenSDK's BaseResp (not served here), under the name the app imports: a result code, its message and the kind of response.
package model;

public class ShareResultEvent {
    public int code;
    public String message;

    public int getType() {
        return 0;
    }

    /** The SDK's other name for code. */
    public int getErrorCode() {
        return code;
    }

    /** The kind of response, as getType(). */
    public int type() {
        return getType();
    }
}
