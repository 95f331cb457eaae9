package ai.lib.push

/**
 * The push SDKs the app can load; each push.IPushInterface names its own.
 */
enum class IPushSdkType {
    /**
     * The only value, so every push implementation reports FCM.
     */
    FCM
}
