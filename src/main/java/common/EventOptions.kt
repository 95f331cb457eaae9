package common

/**
 * Per-event options an event may carry.
 */
open class EventOptions
