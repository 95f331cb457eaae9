package analytics.event

/**
 * Where the device was when an event was made.
 */
class DeviceLocation
