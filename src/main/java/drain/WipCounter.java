package drain;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the work-in-progress counter used to serialize draining.
 */

public class WipCounter {
    /**
     * Zero means no drain is running; any nonzero value means one is active.
     */
    public final AtomicInteger wip = new AtomicInteger();
}
