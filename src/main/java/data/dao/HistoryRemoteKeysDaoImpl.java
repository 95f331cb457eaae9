/*
 * Deletes rows from the HistoryAvatarRecordRemoteKeys table through Room, either all of them or
 * those matching a given id. Each operation is a Kotlin suspend call. CoroutinesRoom.execute runs
 * a Callable that takes a shared prepared statement, executes it inside a transaction, and then
 * hands the statement back. The two DELETE statements described in the constructor are therefore
 * compiled once and reused.
 */
package data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.history.HistoryAvatarRecordRemoteKeys;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class HistoryRemoteKeysDaoImpl implements HistoryRemoteKeysDao {
    /**
     * Database that both statements are tied to and whose transactions wrap each delete.
     */
    public final RoomDatabase database;
    /**
     * Deletes every row of the keys table and takes no parameters.
     */
    public final SharedSQLiteStatement clearStatement;
    /**
     * Deletes by the id column, with the value bound on each call.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    public HistoryRemoteKeysDaoImpl(RoomDatabase database) {
        this.database = database;
        // The keys' values are never read; every column is bound as null.
        new EntityInsertionAdapter<HistoryAvatarRecordRemoteKeys>(database) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, HistoryAvatarRecordRemoteKeys historyAvatarRecordRemoteKeys) {
                Objects.requireNonNull(historyAvatarRecordRemoteKeys);
                supportSQLiteStatement.bindNull(1);
                supportSQLiteStatement.bindNull(2);
                supportSQLiteStatement.bindNull(3);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `HistoryAvatarRecordRemoteKeys` (`id`,`prevPage`,`nextPage`) VALUES (?,?,?)";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM HistoryAvatarRecordRemoteKeys";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM HistoryAvatarRecordRemoteKeys WHERE id = ?";
            }
        };
    }

    @Override
    public Object deleteById(String id, Continuation<? super Unit> continuation) {
        // With inTransaction set to true, the Callable runs on Room's transaction executor while
        // the caller suspends.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() {
                SupportSQLiteStatement acquire = HistoryRemoteKeysDaoImpl.this.deleteByIdStatement.acquire();
                String str = id;
                // A null id binds SQL NULL. Because id = NULL never matches, nothing is deleted.
                if (str == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                HistoryRemoteKeysDaoImpl.this.database.assertNotSuspendingTransaction();
                HistoryRemoteKeysDaoImpl.this.database.beginTransaction();
                // If the delete throws, the transaction is not marked successful and
                // endTransaction rolls it back. The finally block still releases the statement for
                // the next call.
                try {
                    acquire.executeUpdateDelete();
                    HistoryRemoteKeysDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HistoryRemoteKeysDaoImpl.this.database.endTransaction();
                    HistoryRemoteKeysDaoImpl.this.deleteByIdStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object clear(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() {
                // There is nothing to bind, so the compiled statement runs as is and empties the
                // table. An already empty table is not an error.
                SupportSQLiteStatement acquire = HistoryRemoteKeysDaoImpl.this.clearStatement.acquire();
                HistoryRemoteKeysDaoImpl.this.database.assertNotSuspendingTransaction();
                HistoryRemoteKeysDaoImpl.this.database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    HistoryRemoteKeysDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HistoryRemoteKeysDaoImpl.this.database.endTransaction();
                    HistoryRemoteKeysDaoImpl.this.clearStatement.release(acquire);
                }
            }
        }, continuation);
    }
}
