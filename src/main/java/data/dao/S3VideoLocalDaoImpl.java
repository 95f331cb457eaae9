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

import app.history.S3VideoLocalEntity;

import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO over S3VideoLocalEntity; s3Key is the key the delete adapter below matches on.
 */
public final class S3VideoLocalDaoImpl implements S3VideoLocalDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteByLocalPathStatement;
    public final EntityInsertionAdapter<S3VideoLocalEntity> insertionAdapter;

    public S3VideoLocalDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<S3VideoLocalEntity>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, S3VideoLocalEntity value) {
                if (value.s3Key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.s3Key);
                }
                if (value.localPath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.localPath);
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Inserting an s3Key that is already stored replaces its localPath.
                return "INSERT OR REPLACE INTO `S3VideoLocalEntity` (`s3Key`,`localPath`) VALUES (?,?)";
            }
        };
        // Deletion adapter; built but not kept
        new EntityDeletionOrUpdateAdapter<S3VideoLocalEntity>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, S3VideoLocalEntity value) {
                if (value.s3Key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.s3Key);
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `S3VideoLocalEntity` WHERE `s3Key` = ?";
            }
        };
        this.deleteByLocalPathStatement = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Deletes by path rather than by key, so every key that maps to this path is
                // removed.
                return "DELETE FROM S3VideoLocalEntity WHERE localPath = ?";
            }
        };
    }

    @Override // data.dao.S3VideoLocalDao
    public void insertRecords(S3VideoLocalEntity... entities) {
        // Throws if called inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All entities go in one transaction, so they are kept all together or not at all.
            this.insertionAdapter.insert(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // data.dao.S3VideoLocalDao
    public Object deleteByLocalPath(final String str, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                SupportSQLiteStatement _stmt = S3VideoLocalDaoImpl.this.deleteByLocalPathStatement.acquire();
                if (str == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, str);
                }
                S3VideoLocalDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    S3VideoLocalDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    S3VideoLocalDaoImpl.this.database.endTransaction();
                    S3VideoLocalDaoImpl.this.deleteByLocalPathStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override // data.dao.S3VideoLocalDao
    public Object getByS3Key(final String str, Continuation<? super S3VideoLocalEntity> continuation) {
        // A null key binds NULL, which matches nothing, so the result is null.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM S3VideoLocalEntity WHERE s3Key = ?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        final CancellationSignal cancellation = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellation, new Callable<S3VideoLocalEntity>() {
            @Override // java.util.concurrent.Callable
            public S3VideoLocalEntity call() {
                S3VideoLocalEntity _result = null;
                Cursor _cursor = DBUtil.query(S3VideoLocalDaoImpl.this.database, query, false, null);
                try {
                    // Column indexes in the result set
                    int _cursorIndexOfS3Key = com.amplitude.core.utilities.l_2.i(_cursor, "s3Key");
                    int _cursorIndexOfLocalPath = com.amplitude.core.utilities.l_2.i(_cursor, "localPath");
                    // With no row the method yields null; otherwise only the first row is used.
                    if (_cursor.moveToFirst()) {
                        _result = new S3VideoLocalEntity(_cursor.isNull(_cursorIndexOfS3Key) ? null : _cursor.getString(_cursorIndexOfS3Key), _cursor.isNull(_cursorIndexOfLocalPath) ? null : _cursor.getString(_cursorIndexOfLocalPath));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
