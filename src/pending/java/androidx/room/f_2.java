/*
 * Wraps an n1.c_2 delegate held in c. The database name and write-ahead logging calls go straight
 * to that delegate, and getDelegate exposes it for i_2. Closing goes through the nested a_2 held
 * in f instead.
 */
package androidx.room;

import java.util.ArrayList;
import java.util.Objects;

public final class f_2 implements n1.c_2, i_2 {
    public n1.c_2 c;
    public e_2 d;
    public f_2.a_2 f;

    public static final class a_2 implements n1.b_2 {

        @Override
        public void close() {
            throw null;
        }
    }

    public static final class b_2 implements n1.f_2 {
        public String c;
        public ArrayList<Object> d;
    }

    @Override
    public void close() {
        // Closing calls only the nested object in f, not the wrapped delegate in c; a null f fails
        // here with NullPointerException.
        this.f.close();
    }

    @Override
    public n1.c_2 getDelegate() {
        // Returns the wrapped object itself, so callers going through i_2 reach the underlying
        // delegate.
        return this.c;
    }

    @Override
    public String getDatabaseName() {
        return this.c.getDatabaseName();
    }

    @Override
    public n1.b_2 r0() {
        // The null check on f runs first, so an unset f fails here with NullPointerException.
        Objects.requireNonNull(this.f);
        throw null;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        this.c.setWriteAheadLoggingEnabled(enabled);
    }
}
