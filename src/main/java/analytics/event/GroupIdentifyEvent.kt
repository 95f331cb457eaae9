/*
 * Group identify event, valid only when groups and groupProperties are set.
 */
package analytics.event

open class GroupIdentifyEvent: BaseEvent() {

    override var eventType: String = "\$groupidentify"

    override fun isValid(): Boolean {
        return groups != null && groupProperties != null
    }
}
