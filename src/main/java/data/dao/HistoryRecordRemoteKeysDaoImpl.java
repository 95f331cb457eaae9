/*
 * Stores and reads paging keys for history records in the HistoryRecordRemoteKeys table through
 * Room, where each row holds an id and an optional previous and next page number. The constructor
 * compiles one insert and two delete statements against the given database, and the methods reuse
 * them for every call. Writes run through CoroutinesRoom.execute inside a database transaction
 * that commits only if the statement finishes. findById runs as a plain read that maps at most one
 * row back to an entity. Inserts use OR REPLACE, so writing keys that collide on a unique column
 * overwrites the stored row instead of failing.
 */
package data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.history.HistoryRecordRemoteKeys;

import androidx.room.util.DBUtil;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class HistoryRecordRemoteKeysDaoImpl implements HistoryRecordDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Binds the entity's three fields to the placeholders in column order. A null id or page is
     * bound as SQL NULL rather than skipped, so the placeholder positions never shift.
     */
    public final EntityInsertionAdapter<HistoryRecordRemoteKeys> insertionAdapter;

    public HistoryRecordRemoteKeysDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<HistoryRecordRemoteKeys>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, HistoryRecordRemoteKeys value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.prevPage == null) {
                    statement.bindNull(2);
                } else {
                    // Page numbers are widened from Integer to long for binding, and findById
                    // narrows them back with getInt, so any int value comes back unchanged.
                    statement.bindLong(2, value.prevPage.intValue());
                }
                if (value.nextPage == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.nextPage.intValue());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With OR REPLACE, an insert that collides with an existing row on a unique key
                // deletes that row and writes the new one, so saving keys again for the same
                // record overwrites them.
                return "INSERT OR REPLACE INTO `HistoryRecordRemoteKeys` (`id`,`prevPage`,`nextPage`) VALUES (?,?,?)";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM HistoryRecordRemoteKeys";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM HistoryRecordRemoteKeys WHERE id = ?";
            }
        };
    }

    @Override // data.dao.HistoryRecordDao
    public Object deleteById(final String id, Continuation<? super Unit> p1) {
        // Passing true runs the callable on Room's transaction executor. The returned Object is
        // either the result or the suspension marker that Kotlin coroutines expect from a suspend
        // function seen from Java.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // The shared statement is acquired and bound before the transaction starts.
                // Releasing it in the finally block returns it for reuse even when the delete
                // throws.
                SupportSQLiteStatement _stmt = HistoryRecordRemoteKeysDaoImpl.this.deleteByIdStatement.acquire();
                // A null id binds NULL, and because `id = NULL` is never true in SQL, the call
                // then deletes nothing.
                if (id == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, id);
                }
                HistoryRecordRemoteKeysDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    // Success is marked only after the delete returns, so an exception skips this
                    // line and endTransaction rolls the change back.
                    HistoryRecordRemoteKeysDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HistoryRecordRemoteKeysDaoImpl.this.database.endTransaction();
                    HistoryRecordRemoteKeysDaoImpl.this.deleteByIdStatement.release(_stmt);
                }
            }
        }, p1);
    }

    @Override // data.dao.HistoryRecordDao
    public Object clear(Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // Empties the whole table with the same acquire, commit and release order as
                // deleteById; there is nothing to bind.
                SupportSQLiteStatement _stmt = HistoryRecordRemoteKeysDaoImpl.this.deleteAllStatement.acquire();
                HistoryRecordRemoteKeysDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    HistoryRecordRemoteKeysDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HistoryRecordRemoteKeysDaoImpl.this.database.endTransaction();
                    HistoryRecordRemoteKeysDaoImpl.this.deleteAllStatement.release(_stmt);
                }
            }
        }, p1);
    }

    @Override // data.dao.HistoryRecordDao
    public Object insertAll(final List<HistoryRecordRemoteKeys> list, Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                HistoryRecordRemoteKeysDaoImpl.this.database.beginTransaction();
                try {
                    // Every element of the list is inserted inside this one transaction, so a
                    // failure on any element also rolls back the earlier ones. An empty list just
                    // commits an empty transaction.
                    HistoryRecordRemoteKeysDaoImpl.this.insertionAdapter.insert(list);
                    HistoryRecordRemoteKeysDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HistoryRecordRemoteKeysDaoImpl.this.database.endTransaction();
                }
            }
        }, p1);
    }

    @Override // data.dao.HistoryRecordDao
    public Object findById(String id, Continuation<? super HistoryRecordRemoteKeys> p1) {
        // The pooled query is acquired and bound on the calling thread. It is released only in the
        // callable's finally block, after the cursor has been closed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM HistoryRecordRemoteKeys WHERE id =?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false makes this a read outside any transaction; the signal is handed to CoroutinesRoom
        // together with the callable.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<HistoryRecordRemoteKeys>() {
            @Override // java.util.concurrent.Callable
            public HistoryRecordRemoteKeys call() {
                HistoryRecordRemoteKeys _result = null;
                Cursor _cursor = DBUtil.query(HistoryRecordRemoteKeysDaoImpl.this.database, query, false, null);
                try {
                    // Column indexes in the result set
                    int _cursorIndexOfId = com.amplitude.core.utilities.l_2.i(_cursor, "id");
                    int _cursorIndexOfPrevPage = com.amplitude.core.utilities.l_2.i(_cursor, "prevPage");
                    int _cursorIndexOfNextPage = com.amplitude.core.utilities.l_2.i(_cursor, "nextPage");
                    // Only the first matching row is mapped. An empty result leaves _result null,
                    // so an unknown id yields null.
                    if (_cursor.moveToFirst()) {
                        Integer nextPage = null;
                        String recordId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        // Each nullable column is checked with isNull first because getInt cannot
                        // tell a stored NULL apart from a number, and a missing page must stay
                        // null.
                        Integer prevPage = _cursor.isNull(_cursorIndexOfPrevPage) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPrevPage));
                        if (!_cursor.isNull(_cursorIndexOfNextPage)) {
                            nextPage = Integer.valueOf(_cursor.getInt(_cursorIndexOfNextPage));
                        }
                        _result = new HistoryRecordRemoteKeys(recordId, prevPage, nextPage);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, p1);
    }
}
