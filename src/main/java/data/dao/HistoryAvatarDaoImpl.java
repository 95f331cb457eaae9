/*
 * Deletes avatar history rows through Room, either every row or those with a given log id. Each
 * delete is a Kotlin suspend call. CoroutinesRoom.execute runs a Callable that acquires a shared
 * prepared statement, runs it inside a database transaction, and then releases the statement. The
 * two DELETE statements are described once in the constructor, compiled by Room on first acquire,
 * and reused on later calls.
 */
package data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.history.HistoryAvatarRecord;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class HistoryAvatarDaoImpl implements RecordCleaner {
    /**
     * Database that both statements are tied to and whose transactions wrap each delete.
     */
    public final RoomDatabase database;
    /**
     * Deletes every avatar history row. acquire hands out the shared compiled statement, and
     * release returns it so later calls reuse it.
     */
    public final SharedSQLiteStatement clearStatement;
    /**
     * Deletes by the logId column. The value is bound on each call, and the statement is shared
     * and released the same way as clearStatement.
     */
    public final SharedSQLiteStatement deleteByLogIdStatement;

    public HistoryAvatarDaoImpl(RoomDatabase database) {
        this.database = database;
        // The record's values are never read; every column is bound as null or zero.
        new EntityInsertionAdapter<HistoryAvatarRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, HistoryAvatarRecord historyAvatarRecord) {
                Objects.requireNonNull(historyAvatarRecord);
                supportSQLiteStatement.bindNull(1);
                supportSQLiteStatement.bindNull(2);
                supportSQLiteStatement.bindLong(3, 0L);
                supportSQLiteStatement.bindNull(4);
                supportSQLiteStatement.bindLong(5, 0L);
                supportSQLiteStatement.bindLong(6, 0L);
                supportSQLiteStatement.bindLong(7, 0L);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `HistoryAvatarRecord` (`details`,`logId`,`state`,`failReason`,`userId`,`doneRemainSeconds`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM HistoryAvatarRecord";
            }
        };
        this.deleteByLogIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM HistoryAvatarRecord WHERE logId = ?";
            }
        };
    }

    @Override
    public Object deleteByLogId(String logId, Continuation<? super Unit> continuation) {
        // With the true flag, Room runs the Callable on its transaction executor while the caller
        // suspends. The returned Object is either the result or the coroutine-suspended marker.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() {
                SupportSQLiteStatement acquire = HistoryAvatarDaoImpl.this.deleteByLogIdStatement.acquire();
                String str = logId;
                // A null id is bound as SQL NULL. Because logId = NULL never matches in SQL, such
                // a call deletes no rows.
                if (str == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                HistoryAvatarDaoImpl.this.database.assertNotSuspendingTransaction();
                HistoryAvatarDaoImpl.this.database.beginTransaction();
                // If the delete throws, setTransactionSuccessful is skipped and endTransaction
                // rolls back. The finally block still hands the statement back for reuse.
                try {
                    acquire.executeUpdateDelete();
                    HistoryAvatarDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HistoryAvatarDaoImpl.this.database.endTransaction();
                    HistoryAvatarDaoImpl.this.deleteByLogIdStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() {
                // There is nothing to bind here, so the compiled statement runs as is and removes
                // all rows. An empty table is not an error.
                SupportSQLiteStatement acquire = HistoryAvatarDaoImpl.this.clearStatement.acquire();
                HistoryAvatarDaoImpl.this.database.assertNotSuspendingTransaction();
                HistoryAvatarDaoImpl.this.database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    HistoryAvatarDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HistoryAvatarDaoImpl.this.database.endTransaction();
                    HistoryAvatarDaoImpl.this.clearStatement.release(acquire);
                }
            }
        }, continuation);
    }
}
