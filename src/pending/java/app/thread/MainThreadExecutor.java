/*
 * Wraps a given executor for background work and offers a second executor that runs commands on
 * the main thread's looper.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import executors.ExecutorWrapper;

import java.util.concurrent.Executor;

/**
 * 包装传入的执行器，并提供投递到主线程的执行器
 */
public class MainThreadExecutor implements TaskExecutor {

    public final ExecutorWrapper delegate;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor(Executor in) {
        this.delegate = new ExecutorWrapper(in);
    }

    /**
     * Each command is posted to the main-thread handler and runs later, never inline on the
     * caller's thread.
     */
    public final Executor mainExecutor = command -> mainHandler.post(command);

}
