// Stand-in for the TikTok OpenSDK's TikTokOpenApi (not served here), under the name the app imports: reads the share result the TikTok app sends back.
package api;

import android.content.Intent;

import handler.TikTokEventHandler;
import share.ShareResponse;

public class TikTokAppInfo {
    /**
     * Hands the share result carried by intent (error code, message, type) to handler; an intent
     * without one goes to onErrorIntent and false is returned.
     */
    public boolean handleIntent(Intent intent, TikTokEventHandler handler) {
        if (intent == null || !intent.hasExtra("_bytedance_params_error_code")) {
            handler.onErrorIntent(intent);
            return false;
        }
        ShareResponse response = new ShareResponse();
        response.code = intent.getIntExtra("_bytedance_params_error_code", 0);
        response.message = intent.getStringExtra("_bytedance_params_error_msg");
        handler.onResp(response);
        return true;
    }
}
