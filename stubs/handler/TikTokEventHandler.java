// Stand-in for the TikTok OpenSDK's IApiEventHandler (not served here), under the name the app imports.
package handler;

import android.content.Intent;

import model.ShareRequest;
import model.ShareResultEvent;

public interface TikTokEventHandler {
    void onReq(ShareRequest request);

    void onResp(ShareResultEvent response);

    void onErrorIntent(Intent intent);
}
