/*
 * Revenue event that keeps the base userId-or-deviceId validity rule.
 */
package analytics.event

open class RevenueEvent: BaseEvent() {

    override var eventType: String = "revenue_amount"
}
