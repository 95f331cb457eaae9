/*
 * Identify event that keeps the base userId-or-deviceId validity rule.
 */
package analytics.event

open class IdentifyEvent: BaseEvent() {

    override var eventType: String = "\$identify"
}
