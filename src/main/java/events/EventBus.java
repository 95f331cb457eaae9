package events;

/**
 * greenrobot's default EventBus, under the name this package's callers use; see {@link EventDispatcher}.
 */
public final class EventBus extends EventDispatcher {
    /**
     * One shared instance; every call still reaches greenrobot's default bus.
     */
    private static final EventBus DEFAULT = new EventBus();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }
}
