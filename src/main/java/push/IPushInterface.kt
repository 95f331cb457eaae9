package push

import ai.lib.push.IPushSdkType
import app.push.PushConfig

/**
 * A push SDK that AIApplication finds through ServiceLoader (META-INF/services/push.IPushInterface),
 * under the names the start chain calls; PushConfig holds the rest.
 */
interface IPushInterface : PushConfig {

    /**
     * These defaults map the start chain's names onto PushConfig's members, so an implementation
     * overrides those members and register.
     */
    fun getSdkType(): IPushSdkType = pushSdk

    fun init(appName: String, largeIconResId: Int, smallIconResId: Int) =
        configure(appName, largeIconResId, smallIconResId)

    fun setPushListener(listener: PushCallback) = setListener(listener)

    /** Asks the SDK for its token; the listener hears it through onRegistered. */
    fun register()
}
