// Stand-in for the TikTok OpenSDK's Share.Request (not served here), under the name the app imports: what to share, in which format, and the app's activity that receives the result.
package sharerequest;

import com.bytedance.sdk.open.tiktok.share.Share;

import sharecontent.ShareContent;

public class TikTokShareRequest {
    public ShareContent content;
    public Share.Format shareFormat;
    public String entryActivityName;
}
