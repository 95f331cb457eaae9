package cache;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A cache key: Glide's Key under the name the key classes implement; updateDigest is the disk cache
 * key's digest.
 */
public interface CacheKey extends Key {
    void updateDigest(MessageDigest messageDigest);

    /**
     * Glide asks for disk cache keys through this; implementations only write updateDigest.
     */
    @Override
    default void updateDiskCacheKey(MessageDigest messageDigest) {
        updateDigest(messageDigest);
    }
}
