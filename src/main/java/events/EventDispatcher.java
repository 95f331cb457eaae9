/*
 * Forwards post, register and unregister to greenrobot's default bus. Every instance, subclasses
 * included, therefore shares that one bus and holds no state of its own.
 */
package events;

/**
 * greenrobot's default EventBus under the app's dispatcher names: every call goes to
 * org.greenrobot.eventbus.EventBus.getDefault().
 */
public class EventDispatcher {
    private static final EventDispatcher DEFAULT = new EventDispatcher();

    protected EventDispatcher() {
    }

    public static EventDispatcher getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Calls post rather than the bus directly, so a subclass that overrides post changes publish
     * too.
     */
    public void publish(Object event) {
        post(event);
    }

    public void register(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }
}
