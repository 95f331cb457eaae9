// Stand-in for the TikTok OpenSDK's VideoObject (not served here): the video paths or URIs to share.
package tiktokmedia;

import java.util.ArrayList;

import sharecontent.ShareMediaList;

public class ShareVideoContent extends ShareMediaList {
    public ArrayList<String> getVideoPaths() {
        return paths;
    }

    public void setVideoPaths(ArrayList<String> videoPaths) {
        paths = videoPaths;
    }
}
