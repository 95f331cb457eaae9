/*
 * Pairs an observer reference with a list of integer table ids, both final and stored exactly as
 * passed.
 */
package androidx.room;

import java.util.List;

public final class a_2 {
    public final bd.e_2 a;
    public final List<Integer> b;

    public a_2(bd.e_2 observer, List<Integer> tableIds) {
        this.a = observer;
        this.b = tableIds;
    }
}
