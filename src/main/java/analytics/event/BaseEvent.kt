/*
 * Mutable event record with identity, device, location, revenue and property fields, nearly all
 * nullable and unset by default; subclasses preset the event type and may replace the validity
 * rule.
 */
package analytics.event

import common.EventOptions

open class BaseEvent {
    var appVersion: String? = null
    var platform: String? = null
    var osName: String? = null
    var config: Configuration? = null
    var location: DeviceLocation? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var versionCode: Int? = null
    var deviceModel: String? = null
    var countryCode: String? = null
    var extras: Map<*,*>? = null
    var options: EventOptions? = null
    var insertId: String? = null
    /**
     * A non-null count starting at 0, unlike the nullable fields around it.
     */
    var retryCount: Int = 0

    /**
     * Lateinit here, so reading it on a plain BaseEvent before assignment throws; subclasses
     * override it with a preset value.
     */
    open lateinit var eventType: String

    var eventProperties: Map<String, Any>? = null
    var userProperties: Map<String, Any>? = null
    var groups: Map<String, Any>? = null
    var groupProperties: Map<String, Any>? = null

    var userId: String? = null
    var deviceId: String? = null
    var sessionId: Long? = null
    var timestamp: Long? = null
    var eventId: Long? = null
    var language: String? = null
    var price: Double? = null
    var revenue: Double? = null
    var versionName: String? = null
    var osVersion: String? = null
    var deviceBrand: String? = null
    var deviceManufacturer: String? = null
    var carrier: String? = null
    var country: String? = null
    var region: String? = null
    var city: String? = null
    var postalCode: String? = null
    var ipAddress: String? = null
    var advertisingId: String? = null
    var vendorId: String? = null
    var androidId: String? = null
    var appSetId: String? = null
    var library: String? = null
    var productId: String? = null
    var revenueType: String? = null
    var partnerId: String? = null

    /**
     * Default rule: at least one of userId or deviceId must be set, so both null makes the event
     * invalid.
     */
    open fun isValid(): Boolean {
        return userId != null || deviceId != null
    }
}
