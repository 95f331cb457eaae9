package analytics2

/**
 * Holds the current identity (user id, device id, user properties).
 */
internal interface IdentityStore {

    /**
     * Collects changes to the identity; they take effect together on [track].
     */
    interface Editor {
        fun setUserId(userId: String): Editor

        fun setDeviceId(deviceId: String): Editor

        /** Keys are "\$clearAll", "\$set" and "\$unset", each with the properties it applies to. */
        fun applyUserPropertyOps(operations: Map<String, Map<String, Any?>>): Editor

        /**
         * Until this is called, nothing set on the editor takes effect.
         */
        fun track()
    }

    fun edit(): Editor

    /**
     * Replaces the identity in one step, without going through an editor.
     */
    fun setIdentity(identity: Identity)
}
