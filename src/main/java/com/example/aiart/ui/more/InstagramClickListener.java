/*
 * A shared click handler for the Instagram follow link. It reads the follow config from the global
 * app config and acts only when that config exists, has Instagram enabled and gives a non-null
 * URL. It then calls i_2.e with the clicked view and the URL, and logs MyInstagramClk.
 */
package com.example.aiart.ui.more;

import android.view.View;

import androidx.core.util.i_2;

import com.ai.lib.network.server.response_model.FollowInfo;
import com.ai.lib.utils.AppGlobal;

import analytics.EventTracker;

public final class InstagramClickListener implements View.OnClickListener {
    public static final InstagramClickListener INSTANCE = new InstagramClickListener();
    @Override
    public final void onClick(View view) {
        FollowInfo followConfig = AppGlobal.getAppConfig().getFollowConfig();
        if (followConfig != null && followConfig.getHasIns()) {
            String instagramUrl = followConfig.getInstagramUrl();
            if (instagramUrl != null) {
                i_2.e(view, "view.context", instagramUrl);
                EventTracker.INSTANCE.logEvent("MyInstagramClk");
            }
        }
    }
}
