// Stand-in for the TikTok OpenSDK's ImageObject (not served here): the image paths or URIs to share.
package tiktokmedia;

import java.util.ArrayList;

import sharecontent.ShareMediaList;

public class ShareImageContent extends ShareMediaList {
    public ArrayList<String> getImagePaths() {
        return paths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        paths = imagePaths;
    }
}
