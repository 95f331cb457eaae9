/*
 * Exposes an object's underlying n1.c_2 delegate through a single getter.
 */
package androidx.room;

public interface i_2 {
    n1.c_2 getDelegate();
}
