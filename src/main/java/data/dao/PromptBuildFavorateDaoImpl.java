/*
 * Persists favorite prompt-word records in the PromptBuildFavorateRecord table through Room. The
 * constructor compiles the insert, id-keyed delete, update and delete-all statements once against
 * the given database. Each method runs one of these statements inside a transaction, or reads rows
 * through a cursor and maps them field by field into new records. Throughout, the entity's
 * lastModified field carries the row's id column: it is bound as the id on insert, delete and
 * update, and it is filled from id when reading. A record's lastModified therefore has to match
 * the row's id before deleteRecords can find that row.
 */
package data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.history.PromptBuildFavorateRecord;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PromptBuildFavorateDaoImpl implements PromptBuildFavorateDao {
    public final RoomDatabase database;
    public final EntityDeletionOrUpdateAdapter<PromptBuildFavorateRecord> deleteAdapter;
    public final SharedSQLiteStatement deleteAllStatement;
    public final EntityInsertionAdapter<PromptBuildFavorateRecord> insertionAdapter;

    public PromptBuildFavorateDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Binds the five text columns in the order the INSERT lists them, with each null bound as
        // SQL NULL, and then binds lastModified to the id slot.
        this.insertionAdapter = new EntityInsertionAdapter<PromptBuildFavorateRecord>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, PromptBuildFavorateRecord value) {
                String str = value.code;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                String str2 = value.time;
                if (str2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str2);
                }
                String str3 = value.jsonRecord;
                if (str3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str3);
                }
                String str4 = value.wordsJson;
                if (str4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str4);
                }
                String str5 = value.wordsSort;
                if (str5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str5);
                }
                // lastModified goes into the sixth placeholder, which the query wraps in nullif(?,
                // 0). For example, a lastModified of 0 inserts NULL as the id and leaves the value
                // to the database, while 42 writes id 42.
                statement.bindLong(6, value.lastModified);
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With OR REPLACE, an existing row that collides with the new one on a unique key
                // is removed first, so inserting a record with a known id rewrites that row.
                return "INSERT OR REPLACE INTO `PromptBuildFavorateRecord` (`code`,`time`,`jsonRecord`,`wordsJson`,`wordsSort`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }
        };
        // Deletes match on id alone, with the record's lastModified bound as the key, so the other
        // fields of the passed record play no part.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PromptBuildFavorateRecord>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, PromptBuildFavorateRecord value) {
                statement.bindLong(1, value.lastModified);
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `PromptBuildFavorateRecord` WHERE `id` = ?";
            }
        };
        // Update adapter; built but not kept
        new EntityDeletionOrUpdateAdapter<PromptBuildFavorateRecord>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, PromptBuildFavorateRecord value) {
                String str = value.code;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                String str2 = value.time;
                if (str2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str2);
                }
                String str3 = value.jsonRecord;
                if (str3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str3);
                }
                String str4 = value.wordsJson;
                if (str4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str4);
                }
                String str5 = value.wordsSort;
                if (str5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str5);
                }
                statement.bindLong(6, value.lastModified);
                // The same value fills both the SET id and the WHERE id, so an update rewrites the
                // text columns and leaves the row's id unchanged.
                statement.bindLong(7, value.lastModified);
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement instead of replacing
                // another row.
                return "UPDATE OR ABORT `PromptBuildFavorateRecord` SET `code` = ?,`time` = ?,`jsonRecord` = ?,`wordsJson` = ?,`wordsSort` = ?,`id` = ? WHERE `id` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM PromptBuildFavorateRecord";
            }
        };
    }

    @Override // data.dao.PromptBuildFavorateDao
    public Object insertRecord(final PromptBuildFavorateRecord promptBuildFavorateRecord, Continuation<? super Long> p1) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override // java.util.concurrent.Callable
            public Long call() {
                PromptBuildFavorateDaoImpl.this.database.beginTransaction();
                try {
                    // insertAndReturnId returns the id of the row just written, including when OR
                    // REPLACE removed a conflicting row first. The id is boxed as Long for the
                    // continuation.
                    long insertAndReturnId = PromptBuildFavorateDaoImpl.this.insertionAdapter.insertAndReturnId(promptBuildFavorateRecord);
                    PromptBuildFavorateDaoImpl.this.database.setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    PromptBuildFavorateDaoImpl.this.database.endTransaction();
                }
            }
        }, p1);
    }

    @Override // data.dao.PromptBuildFavorateDao
    public void deleteRecords(PromptBuildFavorateRecord... records) {
        // This is a blocking call. The guard rejects use from inside a suspending Room
        // transaction, and Room's beginTransaction applies its main-thread check, so call it from
        // a background thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the id-keyed delete once for each record in the array inside
            // this single transaction. Either every matching row goes or, if one delete throws,
            // none do. A record whose id matches no row simply deletes nothing.
            this.deleteAdapter.handleMultiple(records);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // data.dao.PromptBuildFavorateDao
    public Object getAll(Continuation<? super List<PromptBuildFavorateRecord>> p1) {
        // ORDER BY id desc returns the highest id first. The query has no parameters, so nothing
        // is bound.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PromptBuildFavorateRecord ORDER BY id desc", 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<PromptBuildFavorateRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<PromptBuildFavorateRecord> call() {
                // false returns the live cursor without copying it into memory, which is why the
                // cursor must be closed in finally.
                Cursor _cursor = DBUtil.query(PromptBuildFavorateDaoImpl.this.database, query, false, null);
                try {
                    // Column indexes in the result set
                    int _cursorIndexOfCode = com.amplitude.core.utilities.l_2.i(_cursor, "code");
                    int _cursorIndexOfTime = com.amplitude.core.utilities.l_2.i(_cursor, "time");
                    int _cursorIndexOfJsonRecord = com.amplitude.core.utilities.l_2.i(_cursor, "jsonRecord");
                    int _cursorIndexOfWordsJson = com.amplitude.core.utilities.l_2.i(_cursor, "wordsJson");
                    int _cursorIndexOfWordsSort = com.amplitude.core.utilities.l_2.i(_cursor, "wordsSort");
                    int _cursorIndexOfId = com.amplitude.core.utilities.l_2.i(_cursor, "id");
                    // The list is presized from getCount and filled in cursor order. An empty
                    // table yields an empty list, never null.
                    List<PromptBuildFavorateRecord> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String wordsSort = null;
                        String code = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
                        String time = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
                        String jsonRecord = _cursor.isNull(_cursorIndexOfJsonRecord) ? null : _cursor.getString(_cursorIndexOfJsonRecord);
                        String wordsJson = _cursor.isNull(_cursorIndexOfWordsJson) ? null : _cursor.getString(_cursorIndexOfWordsJson);
                        if (!_cursor.isNull(_cursorIndexOfWordsSort)) {
                            wordsSort = _cursor.getString(_cursorIndexOfWordsSort);
                        }
                        PromptBuildFavorateRecord item = new PromptBuildFavorateRecord(code, time, jsonRecord, wordsJson, wordsSort);
                        // The constructor takes only the five text fields, so the id is copied
                        // into lastModified afterwards. That copy is what lets deleteRecords later
                        // locate the row.
                        item.lastModified = _cursor.getLong(_cursorIndexOfId);
                        _result.add(item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The pooled query is released only after the cursor is closed, whether
                    // mapping succeeded or threw.
                    query.release();
                }
            }
        }, p1);
    }

    @Override // data.dao.PromptBuildFavorateDao
    public Object getByWordsSort(final String str, Continuation<? super PromptBuildFavorateRecord> p1) {
        // The argument is the whole LIKE pattern. Without wildcards it matches the exact value,
        // ignoring ASCII case under SQLite's default rules, and any % or _ in str acts as a
        // wildcard. A null str binds NULL and matches nothing.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PromptBuildFavorateRecord WHERE wordsSort LIKE ?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<PromptBuildFavorateRecord>() {
            @Override // java.util.concurrent.Callable
            public PromptBuildFavorateRecord call() {
                PromptBuildFavorateRecord _result = null;
                Cursor _cursor = DBUtil.query(PromptBuildFavorateDaoImpl.this.database, query, false, null);
                try {
                    // Column indexes in the result set
                    int _cursorIndexOfCode = com.amplitude.core.utilities.l_2.i(_cursor, "code");
                    int _cursorIndexOfTime = com.amplitude.core.utilities.l_2.i(_cursor, "time");
                    int _cursorIndexOfJsonRecord = com.amplitude.core.utilities.l_2.i(_cursor, "jsonRecord");
                    int _cursorIndexOfWordsJson = com.amplitude.core.utilities.l_2.i(_cursor, "wordsJson");
                    int _cursorIndexOfWordsSort = com.amplitude.core.utilities.l_2.i(_cursor, "wordsSort");
                    int _cursorIndexOfId = com.amplitude.core.utilities.l_2.i(_cursor, "id");
                    // When several rows match, only the first cursor row is returned, and the
                    // query has no ORDER BY to decide which one comes first. No match yields null.
                    if (_cursor.moveToFirst()) {
                        String wordsSort = null;
                        String code = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
                        String time = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
                        String jsonRecord = _cursor.isNull(_cursorIndexOfJsonRecord) ? null : _cursor.getString(_cursorIndexOfJsonRecord);
                        String wordsJson = _cursor.isNull(_cursorIndexOfWordsJson) ? null : _cursor.getString(_cursorIndexOfWordsJson);
                        if (!_cursor.isNull(_cursorIndexOfWordsSort)) {
                            wordsSort = _cursor.getString(_cursorIndexOfWordsSort);
                        }
                        _result = new PromptBuildFavorateRecord(code, time, jsonRecord, wordsJson, wordsSort);
                        _result.lastModified = _cursor.getLong(_cursorIndexOfId);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, p1);
    }

    @Override // data.dao.PromptBuildFavorateDao
    public Object deleteAll(Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // Empties the table inside one transaction on the transaction executor. The shared
                // statement is released in finally so the next deleteAll can reuse it.
                SupportSQLiteStatement _stmt = PromptBuildFavorateDaoImpl.this.deleteAllStatement.acquire();
                PromptBuildFavorateDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    PromptBuildFavorateDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PromptBuildFavorateDaoImpl.this.database.endTransaction();
                    PromptBuildFavorateDaoImpl.this.deleteAllStatement.release(_stmt);
                }
            }
        }, p1);
    }
}
