package ai.spark.net.buy.define

/**
 * What is bought: a subscription, or a one-time (in-app) product.
 */
enum class BuyType {
    /**
     * consumePurchase acknowledges SUB purchases and consumes IN_APP ones.
     */
    SUB,
    IN_APP
}
