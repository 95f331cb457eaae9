package app.ui

import com.google.firebase.messaging.FirebaseMessagingRegistrar
import components.InstanceContainer
import components.InstanceFactory

object LayoutHelper : InstanceFactory {
    override fun getComponents(container: InstanceContainer): Any? {
        // This hands the container to the messaging registrar and returns whatever it builds.
        return FirebaseMessagingRegistrar.a(container)
    }
}
