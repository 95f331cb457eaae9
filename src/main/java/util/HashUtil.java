package util;

import com.bumptech.glide.util.Util;

/**
 * Hash helpers for cache keys; hands on to Glide's Util.
 */
public final class HashUtil {
    /**
     * Static helpers only; there are no instances.
     */
    private HashUtil() {}

    /** Folds the object's hash into the accumulator, as Glide's keys do. */
    public static int hash(Object object, int accumulator) {
        // When several fields make up one key, each result is passed as the accumulator of the
        // next call.
        return Util.hashCode(object, accumulator);
    }
}
