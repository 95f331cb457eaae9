package ads.callback

/**
 * Hears how an ad load ended: e when it loaded, f when it failed.
 */
interface AdEventListener {
    /**
     * Both methods get back the AdBean the load was started with.
     */
    fun e(adBean: AdBean)
    fun f(adBean: AdBean)
}
