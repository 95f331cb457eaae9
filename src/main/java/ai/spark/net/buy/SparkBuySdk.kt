package ai.spark.net.buy

/**
 * The store a BuyPlatform sells through.
 */
enum class SparkBuySdk {
    /**
     * The only store; BuyPlatform.sdkType is matched against it.
     */
    GOOGLE_PLAY
}
