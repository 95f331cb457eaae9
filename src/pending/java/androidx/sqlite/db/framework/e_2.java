/*
 * Adapts an Android SQLiteStatement to n1.f_2, mapping each method to one statement call. The
 * calls cover the update or delete row count, plain execution, a single long or string query
 * result, and the inserted row id.
 */
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteStatement;

import n1.f_2;

public final class e_2 extends d_2 implements f_2 {
    public final SQLiteStatement d;

    public e_2(SQLiteStatement statement) {
        super(statement);
        this.d = statement;
    }

    @Override
    public int F() {
        // Returns the number of rows the statement changed.
        return this.d.executeUpdateDelete();
    }

    @Override
    public void execute() {
        this.d.execute();
    }

    @Override
    public long n() {
        // Reads the first column of the first result row; SQLiteStatement throws
        // SQLiteDoneException when no row comes back.
        return this.d.simpleQueryForLong();
    }

    @Override
    public String q0() {
        return this.d.simpleQueryForString();
    }

    @Override
    public long x1() {
        // Returns the new row id, or -1 when the insert fails.
        return this.d.executeInsert();
    }
}
