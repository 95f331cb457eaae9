/*
 * Task continuation that reads a finished task's Integer result. When VersionCheck.isSupported()
 * holds and the result is 402, it binds through ServiceConnector with the stored context and
 * intent and returns the continued task; otherwise it returns the original task.
 */
package com.example.aiart.ui.inspiration.discover;

import android.content.Context;
import android.content.Intent;

import handlers.ResultHandlers;

import platform.VersionCheck;

import service.ServiceConnector;

import tasks.PendingTask;
import tasks.TaskContinuation;

public final class ResultRetryLauncher implements com.google.android.material.tabs.c_2.b_2,
        TaskContinuation {

    /**
     * Both fields are typed Object but are cast to Context and Intent in then, so any other type
     * throws ClassCastException there.
     */
    public final Object context;
    public final Object intent;

    public ResultRetryLauncher(Context context, Object intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public Object then(PendingTask task) {
        Context context = (Context) this.context;
        Intent intent = (Intent) this.intent;
        Object lock = ServiceConnector.lock;
        // A 402 result is handed on to ServiceConnector when the platform check passes.
        return VersionCheck.isSupported() && ((Integer) task.getResult()).intValue() == 402
                ? ServiceConnector.bind(context, intent).continueWith(
                        androidx.privacysandbox.ads.adservices.topics.g_2.f, ResultHandlers.DEFAULT)
                : task;
    }
}
