package ai.spark.net.buy.callback;

import ai.spark.net.buy.define.BuySuccessResult;

/**
 * Hears one purchase through its stages: the store's page shown (onLaunched), paid (onSuccess),
 * consumed or acknowledged, or not (onBuyResult, see BuySuccessResult.isConfirm), failed
 * (onFail / onFailure) or cancelled by the user (onCancel). The app side handles each under its
 * own name (onBuyStarted, onBuyFinished, onConsumeSuccess, onBuyFailed, onBuyDismissed).
 */
public interface AcknowledgeCallback {
    default void onLaunched() {
        onBuyStarted();
    }

    default void onSuccess(BuySuccessResult result) {
        onBuyFinished(result);
    }

    /**
     * Called whether or not the consume or acknowledge worked; result.isConfirm tells which.
     */
    default void onBuyResult(BuySuccessResult result) {
        onConsumeSuccess(result);
    }

    default void onFail(int errorCode, String errorMsg) {
        onBuyFailed(errorCode, errorMsg);
    }

    /**
     * Handled the same way as onFail, so a store reporting under either name ends in onBuyFailed.
     */
    default void onFailure(int errorCode, String errorMsg) {
        onBuyFailed(errorCode, errorMsg);
    }

    default void onCancel() {
        onBuyDismissed();
    }

    /**
     * The five methods below must be written by implementations; the defaults above only forward
     * to them.
     */
    void onBuyStarted();

    void onBuyFinished(BuySuccessResult result);

    void onConsumeSuccess(BuySuccessResult result);

    void onBuyFailed(int errorCode, String errorMsg);

    void onBuyDismissed();
}
