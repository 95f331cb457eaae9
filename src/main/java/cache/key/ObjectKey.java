/*
 * Cache key that wraps any non-null object and uses that object's own equals and hashCode for
 * lookups.
 */
package cache.key;

import cache.CacheKey;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements CacheKey {
    public final Object object;

    public ObjectKey(Object obj) {
        // Null is rejected here, so the other methods can dereference object without checking.
        this.object = Objects.requireNonNull(obj, "Argument must not be null");
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Digest bytes come from toString in CacheKey.CHARSET, not from equals, so equal objects
        // give equal digests only if they print alike.
        messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder().append("ObjectKey{object=").append(this.object).append('}').toString();
    }
}
