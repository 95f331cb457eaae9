// Stand-in for the TikTok OpenSDK's MediaContent (not served here), under the name the result screen imports: sharecontent.ShareContent with the SDK's field name.
package tiktokmedia;

import sharecontent.ShareContent;
import sharecontent.ShareMediaList;

public class ShareMediaContent extends ShareContent {
    public ShareMediaList getMedia() {
        return mediaList;
    }

    public void setMedia(ShareMediaList media) {
        mediaList = media;
    }
}
