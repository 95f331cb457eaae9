package events

/** greenrobot's @Subscribe under the name this package's callers use. */
typealias EventHandler = org.greenrobot.eventbus.Subscribe
