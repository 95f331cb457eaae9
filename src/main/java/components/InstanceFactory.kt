package components

/**
 * Builds a component from the instances the container holds.
 */
interface InstanceFactory {
    /**
     * The result may be null. Dependencies are looked up through the container.
     */
    fun getComponents(container: InstanceContainer): Any?
}
