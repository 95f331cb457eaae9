/*
 * Reads long values by string key; each call also passes a long.
 */
package storage;

public interface LongStore {
    long getLong(String s, long v);

    boolean contains(String s, long v);
}
