// Stand-in for the TikTok OpenSDK's Share.Request (not served here), under the name the result screen imports: the same request as sharerequest.TikTokShareRequest, with the SDK's field names.
package tiktokshare;

import sharecontent.ShareContent;
import sharerequest.TikTokShareRequest;

public class ShareRequest extends TikTokShareRequest {
    public ShareContent getMediaContent() {
        return content;
    }

    public void setMediaContent(ShareContent mediaContent) {
        content = mediaContent;
    }

    public String getCallerLocalEntry() {
        return entryActivityName;
    }

    public void setCallerLocalEntry(String callerLocalEntry) {
        entryActivityName = callerLocalEntry;
    }
}
