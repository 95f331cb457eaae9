/*
 * Implements n1.f_2 with a RoomDatabase.d_2 reference, a string and an object list.
 */
package androidx.room;

import java.util.List;

public final class w_2 implements n1.f_2 {
    public RoomDatabase.d_2 d;
    public String c;
    public List<Object> f;
}
