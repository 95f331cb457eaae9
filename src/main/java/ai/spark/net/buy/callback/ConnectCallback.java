package ai.spark.net.buy.callback;

/**
 * Hears how connecting to the store ended. The store side reports a failure as onConnectFailed or
 * onConnectFail, the app side handles it as onConnectFail or onError: each name hands on to the
 * next, so an implementation overrides just the one it handles.
 */
public interface ConnectCallback {
    /**
     * No default: every implementation must handle a successful connect.
     */
    void onConnected();

    default void onConnectFailed(int errorCode, String errorMsg) {
        onConnectFail(errorCode, errorMsg);
    }

    default void onConnectFail(int errorCode, String errorMsg) {
        onError(errorCode, errorMsg);
    }

    /**
     * Empty by default, so a failure is dropped unless one of the three names is overridden.
     */
    default void onError(int errorCode, String errorMsg) {
    }
}
