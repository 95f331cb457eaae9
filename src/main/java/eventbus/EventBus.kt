package eventbus

/** greenrobot's EventBus under the names the app imports. */
typealias EventBus = org.greenrobot.eventbus.EventBus
/**
 * EventHub and EventBus are one type; either name can be used.
 */
typealias EventHub = org.greenrobot.eventbus.EventBus
typealias Subscribe = org.greenrobot.eventbus.Subscribe
