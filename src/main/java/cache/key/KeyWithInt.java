/*
 * Cache key that pairs a base key with an int variant, so one base key can name several distinct
 * entries.
 */
package cache.key;

import cache.CacheKey;
import util.HashUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class KeyWithInt implements CacheKey {
    /**
     * Separates entries that share the same base key.
     */
    public final int variant;
    public final CacheKey key;

    public KeyWithInt(int variant, CacheKey key) {
        this.variant = variant;
        this.key = key;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // The base key's bytes go in first, then the variant as four big-endian bytes; for
        // example, variant 1 appends 00 00 00 01.
        key.updateDigest(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(variant).array());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof KeyWithInt) {
            KeyWithInt keyWithInt = (KeyWithInt) obj;
            if (variant == keyWithInt.variant && key.equals(keyWithInt.key) == true) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(key, variant);
    }
}
