// Stand-in for the TikTok OpenSDK's MediaContent (not served here), under the name the app imports: the paths or URIs of the media to share.
package sharecontent;

import java.util.ArrayList;

public class ShareMediaList {
    public ArrayList<String> paths;
}
