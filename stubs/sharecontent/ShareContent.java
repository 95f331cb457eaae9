// Stand-in for the TikTok OpenSDK's MediaContent holder (not served here), under the name the app imports: wraps the media list of a share.
package sharecontent;

public class ShareContent {
    public ShareMediaList mediaList;
}
