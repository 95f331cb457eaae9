/*
 * Implements n1.b_2 and holds one RoomDatabase.d_2 reference in a mutable field.
 */
package androidx.room;

public final class v_2 implements n1.b_2 {
    public RoomDatabase.d_2 c;
}
