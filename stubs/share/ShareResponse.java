// Stand-in for the TikTok OpenSDK's Share.Response (not served here), under the name the app imports: the result of a share, type 4.
package share;

import model.ShareResultEvent;

public class ShareResponse extends ShareResultEvent {
    @Override
    public int getType() {
        return 4;
    }
}
