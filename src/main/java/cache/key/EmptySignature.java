/*
 * Cache key that adds no bytes to a digest; equality is identity, so callers share the EMPTY
 * instance.
 */
package cache.key;

import cache.CacheKey;

import java.security.MessageDigest;

public final class EmptySignature implements CacheKey {
    public final static EmptySignature EMPTY = new EmptySignature();

    @Override
    public void updateDigest(MessageDigest messageDigest) {

    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
