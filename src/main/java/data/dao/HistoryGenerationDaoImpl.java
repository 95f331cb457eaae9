/*
 * Stores and reads generation history records through Room. insertAll writes a list with INSERT OR
 * REPLACE inside one transaction, using an insertion adapter that maps each record's fields to
 * thirty statement parameters. clear and deleteByLogId run shared DELETE statements inside
 * transactions. findByLogId and the paging source run SELECTs and rebuild each record from its row
 * with the same column mapping. The bind order, the column list in the INSERT and both readers
 * must therefore change together. Every method except getPagingSource is a Kotlin suspend call run
 * through CoroutinesRoom.execute.
 */
package data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;

import app.history.HistoryGenerationRecord;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;
import com.amplitude.core.utilities.CursorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class HistoryGenerationDaoImpl implements HistoryGenerationDao {
    /**
     * Room database used by all statements, queries and transactions here. The paging source also
     * watches it for changes to the table.
     */
    public final RoomDatabase database;
    /**
     * Turns each record into one execution of the INSERT OR REPLACE below. Only insertAll uses it.
     */
    public final EntityInsertionAdapter<HistoryGenerationRecord> insertionAdapter;
    /**
     * Shared prepared statement that deletes every generation row. It is acquired and released
     * around each clear call.
     */
    public final SharedSQLiteStatement clearStatement;
    /**
     * Shared prepared statement that deletes the rows whose logId equals its single parameter.
     */
    public final SharedSQLiteStatement deleteByLogIdStatement;

    /**
     * The SQL strings are only described here. Room compiles each one when it is first acquired.
     */
    public HistoryGenerationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<HistoryGenerationRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, HistoryGenerationRecord historyGenerationRecord) {
                // Parameter positions 1 to 30 follow the column list in createQuery exactly.
                // Adding or reordering a field here without changing that list writes values into
                // the wrong columns.
                HistoryGenerationRecord historyGenerationRecord2 = historyGenerationRecord;
                // Each nullable String is bound as SQL NULL when absent, because bindString does
                // not accept null. The same pattern repeats for every text field below.
                String str = historyGenerationRecord2.details;
                if (str == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, str);
                }
                String str2 = historyGenerationRecord2.createTime;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str2);
                }
                String str3 = historyGenerationRecord2.imageNum;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str3);
                }
                String str4 = historyGenerationRecord2.logId;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str4);
                }
                String str5 = historyGenerationRecord2.prompts;
                if (str5 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str5);
                }
                // Integer fields are widened to long because the statement API has no int binder.
                // seed, aspectRatio, state and step fill positions 6 to 9.
                supportSQLiteStatement.bindLong(6, (long) historyGenerationRecord2.seed);
                supportSQLiteStatement.bindLong(7, (long) historyGenerationRecord2.aspectRatio);
                supportSQLiteStatement.bindLong(8, (long) historyGenerationRecord2.state);
                supportSQLiteStatement.bindLong(9, (long) historyGenerationRecord2.step);
                String str6 = historyGenerationRecord2.styleCode;
                if (str6 == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, str6);
                }
                supportSQLiteStatement.bindLong(11, (long) historyGenerationRecord2.busType);
                String str7 = historyGenerationRecord2.initImgUrl;
                if (str7 == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, str7);
                }
                String str8 = historyGenerationRecord2.initImgHash;
                if (str8 == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, str8);
                }
                // The float weight is widened to double for bindDouble. Every float fits a double
                // exactly, and the readers narrow it back with getFloat.
                supportSQLiteStatement.bindDouble(14, (double) historyGenerationRecord2.initImgWeight);
                String str9 = historyGenerationRecord2.maskImgUrl;
                if (str9 == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, str9);
                }
                String str10 = historyGenerationRecord2.modelName;
                if (str10 == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, str10);
                }
                String str11 = historyGenerationRecord2.modelType;
                if (str11 == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, str11);
                }
                // width and height take positions 18 and 19. The readers fetch them inline inside
                // the constructor call rather than into locals.
                supportSQLiteStatement.bindLong(18, (long) historyGenerationRecord2.width);
                supportSQLiteStatement.bindLong(19, (long) historyGenerationRecord2.height);
                String str12 = historyGenerationRecord2.iconCode;
                if (str12 == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, str12);
                }
                String str13 = historyGenerationRecord2.themeName;
                if (str13 == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, str13);
                }
                String str14 = historyGenerationRecord2.failReason;
                if (str14 == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, str14);
                }
                supportSQLiteStatement.bindLong(23, (long) historyGenerationRecord2.previewMask);
                supportSQLiteStatement.bindLong(24, (long) historyGenerationRecord2.outputType);
                // The remainCompleateTime field is written to the column named remainTime, which
                // the readers read back at position 25.
                supportSQLiteStatement.bindLong(25, (long) historyGenerationRecord2.remainCompleateTime);
                supportSQLiteStatement.bindLong(26, (long) historyGenerationRecord2.submitUserType);
                supportSQLiteStatement.bindLong(27, (long) historyGenerationRecord2.effectPreview);
                String str15 = historyGenerationRecord2.effectOption;
                if (str15 == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindString(28, str15);
                }
                supportSQLiteStatement.bindLong(29, (long) historyGenerationRecord2.diskStatue);
                // updateTime is bound to the id column. Through nullif(?, 0), an updateTime of 0
                // is stored as NULL rather than 0, and both readers copy id back into updateTime.
                supportSQLiteStatement.bindLong(30, historyGenerationRecord2.updateTime);
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a unique or primary key is removed and
                // replaced by the new one instead of failing the insert.
                return "INSERT OR REPLACE INTO `HistoryGenerationRecord` (`details`,`createTime`,`imageNum`,`logId`,`prompts`,`seed`,`aspectRatio`,`state`,`step`,`styleCode`,`busType`,`initImgUrl`,`initImgHash`,`initImgWeight`,`maskImgUrl`,`modelName`,`modelType`,`width`,`height`,`iconCode`,`themeName`,`failReason`,`previewMask`,`outputType`,`remainTime`,`submitUserType`,`effectPreview`,`effectOption`,`diskStatue`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }
        };
        // This DELETE has no WHERE, so it removes every generation row, including the state 3 rows
        // that the paging source hides.
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM HistoryGenerationRecord";
            }
        };
        // The logId parameter is bound on each call inside deleteByLogId.
        this.deleteByLogIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM HistoryGenerationRecord WHERE logId = ?";
            }
        };
    }

    /**
     * Deletes every row whose logId equals the argument. Finding no matching row is not an error.
     */
    @Override
    public Object deleteByLogId(String logId, Continuation<? super Unit> continuation) {
        // With inTransaction set to true, Room runs the Callable on its transaction executor and
        // suspends the caller until it finishes.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() {
                SupportSQLiteStatement acquire = HistoryGenerationDaoImpl.this.deleteByLogIdStatement.acquire();
                String str = logId;
                // A null logId binds SQL NULL. Because logId = NULL never matches, the call then
                // removes nothing.
                if (str == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                HistoryGenerationDaoImpl.this.database.assertNotSuspendingTransaction();
                HistoryGenerationDaoImpl.this.database.beginTransaction();
                // Without setTransactionSuccessful, endTransaction rolls the delete back, so an
                // exception from executeUpdateDelete leaves the table unchanged.
                try {
                    acquire.executeUpdateDelete();
                    HistoryGenerationDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs before the statement is released. Both sit in finally,
                    // so a failed delete still frees the shared statement for the next caller.
                    HistoryGenerationDaoImpl.this.database.endTransaction();
                    HistoryGenerationDaoImpl.this.deleteByLogIdStatement.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Returns the first matching record by ascending id, or null when no row has this logId.
     */
    @Override
    public Object findByLogId(String logId, Continuation<? super HistoryGenerationRecord> continuation) {
        // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It is
        // released in the Callable's finally block after the cursor is closed.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM HistoryGenerationRecord WHERE logId = ? ORDER BY id", 1);
        // The argument is bound on the calling thread before execute, and the bound value travels
        // with the query object to the worker.
        acquire.bindString(1, logId);
        // The signal is given to CoroutinesRoom.execute, which cancels it if the calling coroutine
        // is cancelled.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        // With inTransaction set to false, this is a plain read run on Room's query executor, with
        // no transaction opened.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<HistoryGenerationRecord>() {
            @Override
            public HistoryGenerationRecord call() {
                HistoryGenerationRecord historyGenerationRecord;
                // The false argument returns the live cursor rather than a copy, so it must be
                // closed here, which the finally block does.
                Cursor query = DBUtil.query(HistoryGenerationDaoImpl.this.database, acquire, false, null);
                try {
                    // Indexes are looked up by column name once, so reading does not depend on the
                    // column order that SELECT * produces. Twenty-nine columns feed the
                    // constructor, and id fills updateTime.
                    int columnIndexOrThrow = CursorUtils.getColumnIndexOrThrow(query, "details");
                    int columnIndexOrThrow2 = CursorUtils.getColumnIndexOrThrow(query, "createTime");
                    int columnIndexOrThrow3 = CursorUtils.getColumnIndexOrThrow(query, "imageNum");
                    int columnIndexOrThrow4 = CursorUtils.getColumnIndexOrThrow(query, "logId");
                    int columnIndexOrThrow5 = CursorUtils.getColumnIndexOrThrow(query, "prompts");
                    int columnIndexOrThrow6 = CursorUtils.getColumnIndexOrThrow(query, "seed");
                    int columnIndexOrThrow7 = CursorUtils.getColumnIndexOrThrow(query, "aspectRatio");
                    int columnIndexOrThrow8 = CursorUtils.getColumnIndexOrThrow(query, "state");
                    int columnIndexOrThrow9 = CursorUtils.getColumnIndexOrThrow(query, "step");
                    int columnIndexOrThrow10 = CursorUtils.getColumnIndexOrThrow(query, "styleCode");
                    int columnIndexOrThrow11 = CursorUtils.getColumnIndexOrThrow(query, "busType");
                    int columnIndexOrThrow12 = CursorUtils.getColumnIndexOrThrow(query, "initImgUrl");
                    int columnIndexOrThrow13 = CursorUtils.getColumnIndexOrThrow(query, "initImgHash");
                    int columnIndexOrThrow14 = CursorUtils.getColumnIndexOrThrow(query, "initImgWeight");
                    int columnIndexOrThrow15 = CursorUtils.getColumnIndexOrThrow(query, "maskImgUrl");
                    int columnIndexOrThrow16 = CursorUtils.getColumnIndexOrThrow(query, "modelName");
                    int columnIndexOrThrow17 = CursorUtils.getColumnIndexOrThrow(query, "modelType");
                    int columnIndexOrThrow18 = CursorUtils.getColumnIndexOrThrow(query, "width");
                    int columnIndexOrThrow19 = CursorUtils.getColumnIndexOrThrow(query, "height");
                    int columnIndexOrThrow20 = CursorUtils.getColumnIndexOrThrow(query, "iconCode");
                    int columnIndexOrThrow21 = CursorUtils.getColumnIndexOrThrow(query, "themeName");
                    int columnIndexOrThrow22 = CursorUtils.getColumnIndexOrThrow(query, "failReason");
                    int columnIndexOrThrow23 = CursorUtils.getColumnIndexOrThrow(query, "previewMask");
                    int columnIndexOrThrow24 = CursorUtils.getColumnIndexOrThrow(query, "outputType");
                    int columnIndexOrThrow25 = CursorUtils.getColumnIndexOrThrow(query, "remainTime");
                    int columnIndexOrThrow26 = CursorUtils.getColumnIndexOrThrow(query, "submitUserType");
                    int columnIndexOrThrow27 = CursorUtils.getColumnIndexOrThrow(query, "effectPreview");
                    int columnIndexOrThrow28 = CursorUtils.getColumnIndexOrThrow(query, "effectOption");
                    int columnIndexOrThrow29 = CursorUtils.getColumnIndexOrThrow(query, "diskStatue");
                    int columnIndexOrThrow30 = CursorUtils.getColumnIndexOrThrow(query, "id");
                    // Only the first row is read. With ORDER BY id, that is the lowest id among
                    // the rows sharing this logId.
                    if (query.moveToFirst()) {
                        String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        // Numeric columns are read with getInt, which narrows the stored 64-bit
                        // values to int.
                        int i = query.getInt(columnIndexOrThrow6);
                        int i2 = query.getInt(columnIndexOrThrow7);
                        int i3 = query.getInt(columnIndexOrThrow8);
                        int i4 = query.getInt(columnIndexOrThrow9);
                        String string6 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                        int i5 = query.getInt(columnIndexOrThrow11);
                        String string7 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                        String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                        // initImgWeight comes back as a float, narrowing the double that bind
                        // wrote.
                        float f = query.getFloat(columnIndexOrThrow14);
                        String string9 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                        String string10 = query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16);
                        String string11 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                        // Positions 18 and 19 (width and height) are skipped here and read inline
                        // in the constructor call, so string12 holds iconCode.
                        String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                        String string13 = query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21);
                        String string14 = query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22);
                        int i6 = query.getInt(columnIndexOrThrow23);
                        int i7 = query.getInt(columnIndexOrThrow24);
                        int i8 = query.getInt(columnIndexOrThrow25);
                        int i9 = query.getInt(columnIndexOrThrow26);
                        int i10 = query.getInt(columnIndexOrThrow27);
                        String string15 = query.isNull(columnIndexOrThrow28) ? null : query.getString(columnIndexOrThrow28);
                        // Argument order must match the constructor exactly. Neighbouring int or
                        // String parameters would swap silently if misordered, since their types
                        // still fit.
                        HistoryGenerationRecord historyGenerationRecord2 = new HistoryGenerationRecord(string, string2, string3, string4, string5, i, i2, i3, i4, string6, i5, string7, string8, f, string9, string10, string11, query.getInt(columnIndexOrThrow18), query.getInt(columnIndexOrThrow19), string12, string13, string14, i6, i7, i8, i9, i10, string15, query.getInt(columnIndexOrThrow29));
                        historyGenerationRecord = historyGenerationRecord2;
                        // updateTime is not a constructor argument, so it is set from the id
                        // column after construction. This mirrors the bind that writes it into id.
                        historyGenerationRecord.updateTime = query.getLong(columnIndexOrThrow30);
                    } else {
                        // When no row has this logId, the suspend call resumes with null.
                        historyGenerationRecord = null;
                    }
                    return historyGenerationRecord;
                } finally {
                    // The cursor is closed before the query is released, so the query object goes
                    // back to Room's pool only after nothing reads from it.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Empties the generation table in one transaction. Clearing an already empty table succeeds
     * and changes nothing.
     */
    @Override
    public Object clear(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() {
                SupportSQLiteStatement acquire = HistoryGenerationDaoImpl.this.clearStatement.acquire();
                HistoryGenerationDaoImpl.this.database.assertNotSuspendingTransaction();
                HistoryGenerationDaoImpl.this.database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    HistoryGenerationDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HistoryGenerationDaoImpl.this.database.endTransaction();
                    HistoryGenerationDaoImpl.this.clearStatement.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Each call builds a new paging source, because Paging needs a fresh one after every
     * invalidation. The source invalidates itself when Room reports a change to
     * HistoryGenerationRecord.
     */
    @Override
    public PagingSource<Integer, HistoryGenerationRecord> getPagingSource() {
        // Rows with state 3 are left out of the pages. The query takes no arguments, hence the
        // bind count of 0, and LimitOffsetPagingSource adds LIMIT and OFFSET for each page.
        return new LimitOffsetPagingSource<HistoryGenerationRecord>(RoomSQLiteQuery.acquire("SELECT * FROM HistoryGenerationRecord where state != 3", 0), this.database, "HistoryGenerationRecord") {
            @Override
            public List<HistoryGenerationRecord> convertRows(Cursor cursor) {
                String str;
                HistoryGenerationRecord historyGenerationRecord;
                Cursor cursor2 = cursor;
                int columnIndexOrThrow = CursorUtils.getColumnIndexOrThrow(cursor2, "details");
                int columnIndexOrThrow2 = CursorUtils.getColumnIndexOrThrow(cursor2, "createTime");
                int columnIndexOrThrow3 = CursorUtils.getColumnIndexOrThrow(cursor2, "imageNum");
                int columnIndexOrThrow4 = CursorUtils.getColumnIndexOrThrow(cursor2, "logId");
                int columnIndexOrThrow5 = CursorUtils.getColumnIndexOrThrow(cursor2, "prompts");
                int columnIndexOrThrow6 = CursorUtils.getColumnIndexOrThrow(cursor2, "seed");
                int columnIndexOrThrow7 = CursorUtils.getColumnIndexOrThrow(cursor2, "aspectRatio");
                int columnIndexOrThrow8 = CursorUtils.getColumnIndexOrThrow(cursor2, "state");
                int columnIndexOrThrow9 = CursorUtils.getColumnIndexOrThrow(cursor2, "step");
                int columnIndexOrThrow10 = CursorUtils.getColumnIndexOrThrow(cursor2, "styleCode");
                int columnIndexOrThrow11 = CursorUtils.getColumnIndexOrThrow(cursor2, "busType");
                int columnIndexOrThrow12 = CursorUtils.getColumnIndexOrThrow(cursor2, "initImgUrl");
                int columnIndexOrThrow13 = CursorUtils.getColumnIndexOrThrow(cursor2, "initImgHash");
                int columnIndexOrThrow14 = CursorUtils.getColumnIndexOrThrow(cursor2, "initImgWeight");
                int columnIndexOrThrow15 = CursorUtils.getColumnIndexOrThrow(cursor2, "maskImgUrl");
                int columnIndexOrThrow16 = CursorUtils.getColumnIndexOrThrow(cursor2, "modelName");
                int columnIndexOrThrow17 = CursorUtils.getColumnIndexOrThrow(cursor2, "modelType");
                int columnIndexOrThrow18 = CursorUtils.getColumnIndexOrThrow(cursor2, "width");
                int columnIndexOrThrow19 = CursorUtils.getColumnIndexOrThrow(cursor2, "height");
                int columnIndexOrThrow20 = CursorUtils.getColumnIndexOrThrow(cursor2, "iconCode");
                int columnIndexOrThrow21 = CursorUtils.getColumnIndexOrThrow(cursor2, "themeName");
                int columnIndexOrThrow22 = CursorUtils.getColumnIndexOrThrow(cursor2, "failReason");
                int columnIndexOrThrow23 = CursorUtils.getColumnIndexOrThrow(cursor2, "previewMask");
                int columnIndexOrThrow24 = CursorUtils.getColumnIndexOrThrow(cursor2, "outputType");
                int columnIndexOrThrow25 = CursorUtils.getColumnIndexOrThrow(cursor2, "remainTime");
                int columnIndexOrThrow26 = CursorUtils.getColumnIndexOrThrow(cursor2, "submitUserType");
                int columnIndexOrThrow27 = CursorUtils.getColumnIndexOrThrow(cursor2, "effectPreview");
                int columnIndexOrThrow28 = CursorUtils.getColumnIndexOrThrow(cursor2, "effectOption");
                int columnIndexOrThrow29 = CursorUtils.getColumnIndexOrThrow(cursor2, "diskStatue");
                int columnIndexOrThrow30 = CursorUtils.getColumnIndexOrThrow(cursor2, "id");
                // The list is sized to the page's row count, so it does not grow while filling.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    // str2 starts as null and is set only when effectOption holds a value. This
                    // matches the ternaries used for the other text columns.
                    String str2 = null;
                    if (cursor2.isNull(columnIndexOrThrow)) {
                        str = null;
                    } else {
                        str = cursor2.getString(columnIndexOrThrow);
                    }
                    String string = cursor2.isNull(columnIndexOrThrow2) ? null : cursor2.getString(columnIndexOrThrow2);
                    String string2 = cursor2.isNull(columnIndexOrThrow3) ? null : cursor2.getString(columnIndexOrThrow3);
                    String string3 = cursor2.isNull(columnIndexOrThrow4) ? null : cursor2.getString(columnIndexOrThrow4);
                    String string4 = cursor2.isNull(columnIndexOrThrow5) ? null : cursor2.getString(columnIndexOrThrow5);
                    int i = cursor2.getInt(columnIndexOrThrow6);
                    int i2 = cursor2.getInt(columnIndexOrThrow7);
                    int i3 = cursor2.getInt(columnIndexOrThrow8);
                    int i4 = cursor2.getInt(columnIndexOrThrow9);
                    String string5 = cursor2.isNull(columnIndexOrThrow10) ? null : cursor2.getString(columnIndexOrThrow10);
                    int i5 = cursor2.getInt(columnIndexOrThrow11);
                    String string6 = cursor2.isNull(columnIndexOrThrow12) ? null : cursor2.getString(columnIndexOrThrow12);
                    String string7 = cursor2.isNull(columnIndexOrThrow13) ? null : cursor2.getString(columnIndexOrThrow13);
                    float f = cursor2.getFloat(columnIndexOrThrow14);
                    String string8 = cursor2.isNull(columnIndexOrThrow15) ? null : cursor2.getString(columnIndexOrThrow15);
                    String string9 = cursor2.isNull(columnIndexOrThrow16) ? null : cursor2.getString(columnIndexOrThrow16);
                    String string10 = cursor2.isNull(columnIndexOrThrow17) ? null : cursor2.getString(columnIndexOrThrow17);
                    String string11 = cursor2.isNull(columnIndexOrThrow20) ? null : cursor2.getString(columnIndexOrThrow20);
                    String string12 = cursor2.isNull(columnIndexOrThrow21) ? null : cursor2.getString(columnIndexOrThrow21);
                    String string13 = cursor2.isNull(columnIndexOrThrow22) ? null : cursor2.getString(columnIndexOrThrow22);
                    int i6 = cursor2.getInt(columnIndexOrThrow23);
                    int i7 = cursor2.getInt(columnIndexOrThrow24);
                    int i8 = cursor2.getInt(columnIndexOrThrow25);
                    int i9 = cursor2.getInt(columnIndexOrThrow26);
                    int i10 = cursor2.getInt(columnIndexOrThrow27);
                    if (!cursor2.isNull(columnIndexOrThrow28)) {
                        str2 = cursor2.getString(columnIndexOrThrow28);
                    }
                    // Uses the same argument layout as findByLogId. width and height are read
                    // inline, and iconCode through effectOption come from positions 20 to 28.
                    HistoryGenerationRecord historyGenerationRecord2 = new HistoryGenerationRecord(str, string, string2, string3, string4, i, i2, i3, i4, string5, i5, string6, string7, f, string8, string9, string10, cursor2.getInt(columnIndexOrThrow18), cursor2.getInt(columnIndexOrThrow19), string11, string12, string13, i6, i7, i8, i9, i10, str2, cursor2.getInt(columnIndexOrThrow29));
                    historyGenerationRecord = historyGenerationRecord2;
                    // id goes into updateTime after construction, as in findByLogId.
                    historyGenerationRecord.updateTime = cursor2.getLong(columnIndexOrThrow30);
                    arrayList.add(historyGenerationRecord);
                }
                // An empty page yields an empty list, not null.
                return arrayList;
            }
        };
    }

    /**
     * Inserts or replaces every record in one transaction. Either all rows are written or, on an
     * exception, none are.
     */
    @Override
    public Object insertAll(List<HistoryGenerationRecord> list, Continuation<? super Unit> continuation) {
        final List<HistoryGenerationRecord> list2 = list;
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                HistoryGenerationDaoImpl.this.database.assertNotSuspendingTransaction();
                HistoryGenerationDaoImpl.this.database.beginTransaction();
                try {
                    // The adapter reuses one compiled statement and binds and executes it once per
                    // list element. An empty list executes nothing, and the empty transaction
                    // still commits.
                    HistoryGenerationDaoImpl.this.insertionAdapter.insert(list2);
                    HistoryGenerationDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // There is no statement to release here because the adapter manages its own.
                    // endTransaction rolls back if setTransactionSuccessful was not reached.
                    HistoryGenerationDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
