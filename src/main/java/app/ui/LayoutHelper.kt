package app.ui

import com.example.loglib.Logger
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import components.InstanceContainer
import components.InstanceFactory

object LayoutHelper : InstanceFactory {
    override fun getComponents(container: InstanceContainer): Any? {
        // This hands the container to the messaging registrar and returns whatever it builds.
        return FirebaseMessagingRegistrar.a(container)
    }

    /** Logs the parts joined into one line under the given tag. */
    fun logInfo(vararg parts: Any?) {
        val logger = parts.last() as Logger.Builder
        logger.i(parts.dropLast(1).joinToString(""))
    }
}
