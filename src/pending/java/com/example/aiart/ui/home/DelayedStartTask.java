/*
 * Timer task whose run method, executing on the timer's own background thread, passes a runnable
 * built around the text-to-artwork activity to AppGlobal.postToMainThreadDelayed.
 */
package com.example.aiart.ui.home;

import com.ai.lib.utils.AppGlobal;

import java.util.TimerTask;

/**
 * 延迟启动任务：继承TimerTask
 */
public final class DelayedStartTask extends TimerTask {
    public final CreateArtworkFromTextActivity activity;
    public static final int initialDelay = 0;

    public DelayedStartTask(CreateArtworkFromTextActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void run() {
        CreateArtworkFromTextActivity activity2 = this.activity;
        // The delay comes from initialDelay, the constant 0, widened to long.
        AppGlobal.postToMainThreadDelayed(new androidx.appcompat.app.f_2(activity2, 2), (long) initialDelay);
    }
}
