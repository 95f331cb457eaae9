package ai.spark.net.event

/**
 * The analytics platforms events can go to.
 */
enum class SparkAnalysePlatform {
    /**
     * Only names the platforms; EventTracker starts with Firebase, and others join when they are
     * added.
     */
    Firebase,
    Amplitude
}
