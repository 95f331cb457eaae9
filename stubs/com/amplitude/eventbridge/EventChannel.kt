// Stand-in for Amplitude's SDK (not served here): the event bridge's channels.
package com.amplitude.eventbridge

enum class EventChannel {
    EVENT,
    IDENTIFY
}
