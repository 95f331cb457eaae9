package ai.spark.net.buy.callback;

import ai.spark.net.buy.define.HistoryRecord;
import java.util.List;

/**
 * Hears the purchase history. The store side reports through onHistoryQueried /
 * onHistoryQueryFailed / onFail, the app side handles onSuccess and onFailure: each name hands on
 * to the next.
 */
public interface ConsumeCallback {
    default void onHistoryQueried(List<HistoryRecord> records) {
        onSuccess(records);
    }

    void onSuccess(List<HistoryRecord> records);

    /**
     * Overriding a name partway along the chain stops the call from reaching the names after it.
     */
    default void onHistoryQueryFailed(int errorCode, String errorMsg) {
        onFail(errorCode, errorMsg);
    }

    default void onFail(int errorCode, String errorMsg) {
        onFailure(errorCode, errorMsg);
    }

    /**
     * Does nothing unless overridden, so an unhandled history failure is ignored.
     */
    default void onFailure(int errorCode, String errorMsg) {
    }
}
