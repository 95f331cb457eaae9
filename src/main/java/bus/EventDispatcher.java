package bus;

/**
 * greenrobot's default EventBus, under the name this package's callers use; see {@link events.EventDispatcher}.
 */
public final class EventDispatcher extends events.EventDispatcher {
    /**
     * Created with the class; the private constructor keeps it the only instance.
     */
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }
}
