/*
 * Receives the outcome of a TikTok share delivered to this activity, records an analytics event
 * and passes the outcome on. onCreate hands the launching intent to the API object and passes this
 * activity as the TikTokEventHandler that gets onResp and onErrorIntent. For share responses,
 * onResp tracks success or failure, with success events tagged by the static style and prompt. It
 * then posts the event through EventDispatcher and finishes. The static style and prompt are
 * shared by all instances and reset to null in onDestroy.
 */
package com.example.aiart.tiktokapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import analytics.AnalyticsTracker;

import api.TikTokAppInfo;

import com.ai.lib.utils.AppGlobal;
import com.amazonaws.util.i_2;
import com.example.loglib.AILog;
import com.example.loglib.Logger;

import events.EventDispatcher;

import handler.TikTokEventHandler;

import kotlin.Pair;

import model.ShareRequest;
import model.ShareResultEvent;

import share.ShareResponse;

public class TikTokEntryActivity extends Activity implements TikTokEventHandler {
    /**
     * Shared by all instances and read when a result arrives; onDestroy resets both to null, so a
     * later share does not report stale values.
     */
    public static String style;
    public static String prompt;

    public final Logger logger = AILog.tag("TikTokEntryActivity").build();

    @Override
    public void onReq(ShareRequest shareRequest) {
    }

    @Override
    public void onResp(ShareResultEvent baseEvent) {
        logger.d("onResp: " + baseEvent.getType() + " code:" + baseEvent.code + " message:" + baseEvent.message);
        // type 4 is a share response
        if (baseEvent.getType() == 4) {
            ShareResponse shareResponse = (ShareResponse) baseEvent;
            // Code 0 tracks a success, -1 and -2 a failure, and any other code tracks nothing.
            switch (baseEvent.code) {
                case 0:
                    // The flag picks between the ...Vid... and ...Img... event names; only the
                    // success events carry the style and prompt pairs.
                    if (AppGlobal.loadingUser) {
                        AnalyticsTracker.INSTANCE.track(
                                "ShareTikTVidSuc",
                                getStylePair(),
                                getPromptPair()
                        );
                    } else {
                        AnalyticsTracker.INSTANCE.track(
                                "ShareTikTImgSuc",
                                getStylePair(),
                                getPromptPair()
                        );
                    }
                    break;
                case -1:
                case -2:
                    if (AppGlobal.loadingUser) {
                        AnalyticsTracker.INSTANCE.track("ShareTikTVidFai");
                    } else {
                        AnalyticsTracker.INSTANCE.track("ShareTikTImgFai");
                    }
                    break;
                default:
                    break;
            }
        }
        // Posted for every event type, tracked or not, so listeners learn the outcome before the
        // activity closes.
        EventDispatcher.getDefault().post(baseEvent);
        finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {
        logger.d("onErrorIntent: " + intent);
    }

    public final Pair<String, String> getPromptPair() {
        // A null or empty prompt is reported as NONE, so prompt "" gives ("Prompt", "NONE").
        return new Pair<>("Prompt", TextUtils.isEmpty(prompt) ? "NONE" : prompt);
    }

    public final Pair<String, ? extends Object> getStylePair() {
        return new Pair<>("Style", TextUtils.isEmpty(style) ? "NONE" : style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TikTokAppInfo api = i_2.c(this);
        // With a null api the intent is not handled; onResp is the only place that finishes this
        // activity.
        if (api != null) api.handleIntent(getIntent(), this);
        logger.i("onCreate: " + getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TikTokEntryActivity.style = null;
        TikTokEntryActivity.prompt = null;
    }
}
