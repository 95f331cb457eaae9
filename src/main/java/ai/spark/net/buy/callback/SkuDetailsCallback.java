package ai.spark.net.buy.callback;

import ai.spark.net.buy.define.SparkProductBean;
import java.util.List;

/**
 * Hears the product details a query found. The store side reports through onProductsQueried /
 * onProductsQueryFailed / onFail, the app side handles onSuccess and onError: each name hands on
 * to the next.
 */
public interface SkuDetailsCallback {
    default void onProductsQueried(List<SparkProductBean> products) {
        onSuccess(products);
    }

    void onSuccess(List<SparkProductBean> products);

    default void onProductsQueryFailed(int errorCode, String errorMsg) {
        onFail(errorCode, errorMsg);
    }

    /**
     * Goes straight to onError, with no onFailure step, unlike the purchase callbacks.
     */
    default void onFail(int errorCode, String errorMsg) {
        onError(errorCode, errorMsg);
    }

    /**
     * Does nothing by default, so with no override a failed query goes unreported.
     */
    default void onError(int errorCode, String errorMsg) {
    }
}
