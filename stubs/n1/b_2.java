// Stand-in for the R8 name of androidx.sqlite's SupportSQLiteDatabase: v0 queries, x executes.
package n1;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface b_2 extends SupportSQLiteDatabase {
    default Cursor v0(String sql) {
        return query(sql);
    }

    default void x(String sql) {
        execSQL(sql);
    }
}
