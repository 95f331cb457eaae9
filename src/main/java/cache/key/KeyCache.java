/*
 * Process-wide concurrent map from strings to cache keys; nothing in this class removes entries.
 */
package cache.key;

import cache.CacheKey;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class KeyCache {
    public static final ConcurrentMap<String, CacheKey> cache = new ConcurrentHashMap<String, CacheKey>();

}
