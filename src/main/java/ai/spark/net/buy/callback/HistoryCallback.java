package ai.spark.net.buy.callback;

import ai.spark.net.buy.define.PurchaseRecord;
import java.util.List;

/**
 * Hears the purchases the user holds now. The store side reports through onPurchasesQueried /
 * onPurchasesQueryFailed / onFail, the app side handles onSuccess and onFailure or onError: each
 * name hands on to the next.
 */
public interface HistoryCallback {
    default void onPurchasesQueried(List<PurchaseRecord> purchases) {
        onSuccess(purchases);
    }

    void onSuccess(List<PurchaseRecord> purchases);

    default void onPurchasesQueryFailed(int errorCode, String errorMsg) {
        onFail(errorCode, errorMsg);
    }

    default void onFail(int errorCode, String errorMsg) {
        onFailure(errorCode, errorMsg);
    }

    /**
     * onFailure and onError are both app-side names; overriding onFailure stops the call from
     * reaching onError.
     */
    default void onFailure(int errorCode, String errorMsg) {
        onError(errorCode, errorMsg);
    }

    /**
     * Empty default: a failure nobody handles is dropped.
     */
    default void onError(int errorCode, String errorMsg) {
    }
}
