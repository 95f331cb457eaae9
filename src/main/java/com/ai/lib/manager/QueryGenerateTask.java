/*
 * Stateless shared Runnable that, when run, asks QueryGenerateManager to begin a query with
 * argument true, but only while that manager's isEnabled flag is set.
 */
package com.ai.lib.manager;

public final class QueryGenerateTask implements Runnable {
    public static final QueryGenerateTask INSTANCE = new QueryGenerateTask();

    @Override
    public final void run() {
        if (QueryGenerateManager.isEnabled) {
            QueryGenerateManager.INSTANCE.beginQuery(true);
        }
    }
}
