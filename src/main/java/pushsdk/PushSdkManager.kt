package pushsdk

import push.IPushInterface

/**
 * Process-wide cache of the push SDKs loaded through ServiceLoader; null until the first load.
 */
object PushSdkManager {
    @JvmField
    var mPushSdkList: List<IPushInterface>? = null
}
