/*
 * Holds a Runnable and a boolean flag as two public mutable fields.
 */
package androidx.room;

public final class e_2 {
    public boolean b;
    public Runnable a;
}
