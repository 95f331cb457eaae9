/*
 * Holds the current Identity behind a fair read-write lock and hands out editors that change a
 * copy of it. edit() snapshots the identity into an IdentityEditor, whose setters only change the
 * editor's own fields. Nothing reaches the store until track() builds a new Identity and passes it
 * to setIdentity. If that identity differs from the stored one, setIdentity calls each registered
 * listener.
 */
package analytics2

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal class IdentityStoreImpl : IdentityStore {

    inner class IdentityEditor(identity: Identity) : IdentityStore.Editor {
        var userId: String? = identity.userId
        var deviceId: String? = identity.deviceId
        var userProperties: Map<String, Any?> = identity.userProperties

        override fun setUserId(userId: String): IdentityStore.Editor {
            this.userId = userId
            return this
        }

        override fun setDeviceId(deviceId: String): IdentityStore.Editor {
            this.deviceId = deviceId
            return this
        }

        /**
         * Applies operations in the order the map yields them, so a later "$clearAll" wipes an
         * earlier "$set"; unknown operation names are ignored. Example: {a=1} with "$set" {b=2}
         * then "$unset" {a} gives {b=2}.
         */
        override fun applyUserPropertyOps(operations: Map<String, Map<String, Any?>>): IdentityStore.Editor {
            val found = userProperties.toMutableMap()
            operations.forEach { (operation, properties) ->
                when (operation) {
                    "\$clearAll" -> found.clear()
                    "\$set" -> found.putAll(properties)
                    "\$unset" -> properties.keys.forEach { found.remove(it) }
                }
            }
            userProperties = found
            return this
        }

        override fun track() {
            val updated = Identity(userId, deviceId, userProperties)
            setIdentity(updated)
        }
    }

    private val lock = ReentrantReadWriteLock(true)

    private var identity = Identity()

    private val stateLock = Any()
    private val listeners = mutableSetOf<(Identity) -> Unit>()

    override fun edit(): IdentityStore.Editor {
        val current = lock.read { identity }
        return IdentityEditor(current)
    }

    override fun setIdentity(identity: Identity) {
        val old: Identity
        lock.read {
            old = this.identity
        }

        lock.write {
            this.identity = identity
        }

        // Listeners are copied under stateLock and called outside every lock, so a callback can
        // edit the store or change listeners without deadlocking.
        if (identity != old) {
            val callbacks: Set<(Identity) -> Unit>
            synchronized(stateLock) {
                callbacks = listeners.toSet()
            }
            callbacks.forEach {
                it.invoke(identity)
            }
        }
    }
}
