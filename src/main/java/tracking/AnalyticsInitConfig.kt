package tracking

/**
 * What a platform is set up with. Amplitude needs the api key; the ids are set when not empty.
 */
data class AnalyticsInitConfig(
    val apiKey: String? = null,
    val userId: String? = null,
    val deviceId: String? = null,
)
