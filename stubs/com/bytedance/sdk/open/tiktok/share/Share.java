// Stand-in for the TikTok OpenSDK's Share (not served here): only the share format the app picks.
package com.bytedance.sdk.open.tiktok.share;

public class Share {
    public enum Format {
        DEFAULT
    }
}
