/*
 * Implements the generation-record DAO on a Room database. Each method packs its SQL work into a
 * Callable and passes it, with the caller's continuation, to CoroutinesRoom.execute, which runs
 * the work and resumes the continuation with the result or with the thrown exception. The
 * constructor prepares the write side once: an insertion adapter that binds all 24 columns, and a
 * shared delete-all statement. Reads map each cursor row to a GenerationRecord column by column
 * and turn SQL NULL text into Java null. Writes run inside a transaction that commits only when
 * the statement completes without throwing.
 */
package data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;
import com.amplitude.core.utilities.l_2;
import com.example.aiart.room.entity.GenerationRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GenerationRecordDaoImpl implements GenerationRecordDao {
    /**
     * The database that every query and transaction here runs against; the constructor creates the
     * insertion adapter and the delete-all statement against this same instance.
     */
    public final RoomDatabase __db;
    /**
     * Writes one GenerationRecord per call; insert uses it inside its own transaction and returns
     * the row id it reports.
     */
    public final androidx.room.EntityInsertionAdapter<GenerationRecord> __insertionAdapterOfGenerationRecord;
    /**
     * Delete-all statement shared by every clearAll call; each call acquires it and releases it in
     * a finally block so the next call can reuse it.
     */
    public final SharedSQLiteStatement __preparedStmtOfClearAll;

    /**
     * Builds the statement objects for this database once. The SQL they return is what every later
     * insert and clear executes, so the column lists here must stay in step with the
     * GenerationRecord table.
     */
    public GenerationRecordDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Insertion adapter: createQuery supplies the SQL and bind fills its 24 placeholders from
        // one record. The placeholder numbers in bind follow the column list in createQuery, so
        // adding or moving a column means changing both together. A mismatch would write values
        // into the wrong columns, with no error whenever the types happen to fit.
        this.__insertionAdapterOfGenerationRecord = new androidx.room.EntityInsertionAdapter<GenerationRecord>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a conflicting row instead of failing, so inserting
                // a record whose id already exists replaces that row in full. The last value,
                // nullif(?, 0), turns an id of 0 into NULL so the database assigns a new key.
                // Example: a fresh record with id 0 gets the next free id, while a record loaded
                // with id 7 and inserted again rewrites row 7.
                return "INSERT OR REPLACE INTO `GenerationRecord` (`details`,`createTime`,`imageNum`,`logId`,`prompts`,`seed`,`aspectRatio`,`state`,`step`,`styleCode`,`busType`,`initImgUrl`,`initImgHash`,`initImgWeight`,`maskImgUrl`,`modelName`,`width`,`height`,`iconCode`,`themeName`,`failReason`,`previewMask`,`outputType`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, final GenerationRecord value) {
                if (value.details == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.details);
                }
                if (value.createTime == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.createTime);
                }
                if (value.imageNum == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.imageNum);
                }
                if (value.logId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.logId);
                }
                if (value.prompts == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.prompts);
                }
                // seed, aspectRatio, state and step are primitive ints widened to long; through
                // this path they can never be NULL in the table.
                statement.bindLong(6, value.seed);
                statement.bindLong(7, value.aspectRatio);
                statement.bindLong(8, value.state);
                statement.bindLong(9, value.step);
                if (value.styleCode == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.styleCode);
                }
                // busType is also a primitive; it sits between the two text groups to keep its
                // place as column 11.
                statement.bindLong(11, value.busType);
                if (value.initImgUrl == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.initImgUrl);
                }
                if (value.initImgHash == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.initImgHash);
                }
                // Bound as a double; findByLogId and getAll read it back with getFloat, matching
                // the float parameter of the GenerationRecord constructor.
                statement.bindDouble(14, value.initImgWeight);
                if (value.maskImgUrl == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.maskImgUrl);
                }
                if (value.modelName == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.modelName);
                }
                // width and height are stored as plain integers, so a 0 is written as 0.
                statement.bindLong(17, value.width);
                statement.bindLong(18, value.height);
                if (value.iconCode == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.iconCode);
                }
                if (value.themeName == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.themeName);
                }
                if (value.failReason == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.failReason);
                }
                // previewMask and outputType are bound without a null check, like the other
                // numeric columns.
                statement.bindLong(22, value.previewMask);
                statement.bindLong(23, value.outputType);
                // The id fills the last placeholder, the one wrapped in nullif(?, 0): id 0 here
                // means assign a new id, and any other value targets that exact row.
                statement.bindLong(24, value.id);
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<GenerationRecord>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `GenerationRecord` WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, final GenerationRecord value) {
                statement.bindLong(1, value.id);
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<GenerationRecord>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `GenerationRecord` SET `details` = ?,`createTime` = ?,`imageNum` = ?,`logId` = ?,`prompts` = ?,`seed` = ?,`aspectRatio` = ?,`state` = ?,`step` = ?,`styleCode` = ?,`busType` = ?,`initImgUrl` = ?,`initImgHash` = ?,`initImgWeight` = ?,`maskImgUrl` = ?,`modelName` = ?,`width` = ?,`height` = ?,`iconCode` = ?,`themeName` = ?,`failReason` = ?,`previewMask` = ?,`outputType` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, final GenerationRecord value) {
                if (value.details == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.details);
                }
                if (value.createTime == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.createTime);
                }
                if (value.imageNum == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.imageNum);
                }
                if (value.logId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.logId);
                }
                if (value.prompts == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.prompts);
                }
                statement.bindLong(6, value.seed);
                statement.bindLong(7, value.aspectRatio);
                statement.bindLong(8, value.state);
                statement.bindLong(9, value.step);
                if (value.styleCode == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.styleCode);
                }
                statement.bindLong(11, value.busType);
                if (value.initImgUrl == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.initImgUrl);
                }
                if (value.initImgHash == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.initImgHash);
                }
                statement.bindDouble(14, value.initImgWeight);
                if (value.maskImgUrl == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.maskImgUrl);
                }
                if (value.modelName == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.modelName);
                }
                statement.bindLong(17, value.width);
                statement.bindLong(18, value.height);
                if (value.iconCode == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.iconCode);
                }
                if (value.themeName == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.themeName);
                }
                if (value.failReason == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.failReason);
                }
                statement.bindLong(22, value.previewMask);
                statement.bindLong(23, value.outputType);
                statement.bindLong(24, value.id);
                statement.bindLong(25, value.id);
            }
        };
        // Shared statement that removes every row of GenerationRecord; in this class only clearAll
        // uses it.
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @NonNull
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM GenerationRecord";
                return _query;
            }
        };
    }

    /**
     * Returns the newest record with the given log id, or null when none matches. Rows come back
     * ordered by id descending and only the first is mapped, so when several rows share a log id
     * the one with the highest id wins. Example: rows 3 and 9 share one log id, so the result is
     * row 9 and row 3 is never read.
     */
    @Override
    public Object findByLogId(final String logId, final Continuation<? super GenerationRecord> $completion) {
        // acquire hands out a pooled query with one argument slot; the finally block in the
        // callable releases it back to the pool after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM GenerationRecord WHERE logId = ? ORDER BY id desc", 1);
        // SQL parameter positions start at 1, not 0.
        int _argIndex = 1;
        // A null logId binds NULL. In SQL, logId = NULL is never true, so a null argument always
        // yields null rather than the rows whose log id is missing.
        if (logId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, logId);
        }
        // Passed to execute so that cancelling the calling coroutine can also cancel the running
        // query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false flag marks this as a plain read, so no transaction is opened around it.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GenerationRecord>() {
            @Override
            public GenerationRecord call() throws Exception {
                // The query runs when the callable runs, not when findByLogId is called. The
                // cursor must be closed on every path, and the finally block makes sure of that.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Each of these positions is used for the matching column in every read below;
                    // they are worked out once, before any row is touched.
                    final int _cursorIndexOfDetails = l_2.i(_cursor, "details");
                    final int _cursorIndexOfCreateTime = l_2.i(_cursor, "createTime");
                    final int _cursorIndexOfImageNum = l_2.i(_cursor, "imageNum");
                    final int _cursorIndexOfLogId = l_2.i(_cursor, "logId");
                    final int _cursorIndexOfPrompts = l_2.i(_cursor, "prompts");
                    final int _cursorIndexOfSeed = l_2.i(_cursor, "seed");
                    final int _cursorIndexOfAspectRatio = l_2.i(_cursor, "aspectRatio");
                    final int _cursorIndexOfState = l_2.i(_cursor, "state");
                    final int _cursorIndexOfStep = l_2.i(_cursor, "step");
                    final int _cursorIndexOfStyleCode = l_2.i(_cursor, "styleCode");
                    final int _cursorIndexOfBusType = l_2.i(_cursor, "busType");
                    final int _cursorIndexOfInitImgUrl = l_2.i(_cursor, "initImgUrl");
                    final int _cursorIndexOfInitImgHash = l_2.i(_cursor, "initImgHash");
                    final int _cursorIndexOfInitImgWeight = l_2.i(_cursor, "initImgWeight");
                    final int _cursorIndexOfMaskImgUrl = l_2.i(_cursor, "maskImgUrl");
                    final int _cursorIndexOfModelName = l_2.i(_cursor, "modelName");
                    final int _cursorIndexOfWidth = l_2.i(_cursor, "width");
                    final int _cursorIndexOfHeight = l_2.i(_cursor, "height");
                    final int _cursorIndexOfIconCode = l_2.i(_cursor, "iconCode");
                    final int _cursorIndexOfThemeName = l_2.i(_cursor, "themeName");
                    final int _cursorIndexOfFailReason = l_2.i(_cursor, "failReason");
                    final int _cursorIndexOfPreviewMask = l_2.i(_cursor, "previewMask");
                    final int _cursorIndexOfOutputType = l_2.i(_cursor, "outputType");
                    final int _cursorIndexOfId = l_2.i(_cursor, "id");
                    final GenerationRecord _result;
                    // moveToFirst returns false for an empty result set, which sends the no-match
                    // case to the null branch instead of reading from a row that does not exist.
                    if (_cursor.moveToFirst()) {
                        final String _tmpDetails;
                        // For each text column, SQL NULL stays Java null instead of being passed
                        // through getString.
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmpDetails = null;
                        } else {
                            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
                        }
                        final String _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        final String _tmpImageNum;
                        if (_cursor.isNull(_cursorIndexOfImageNum)) {
                            _tmpImageNum = null;
                        } else {
                            _tmpImageNum = _cursor.getString(_cursorIndexOfImageNum);
                        }
                        final String _tmpLogId;
                        if (_cursor.isNull(_cursorIndexOfLogId)) {
                            _tmpLogId = null;
                        } else {
                            _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
                        }
                        final String _tmpPrompts;
                        if (_cursor.isNull(_cursorIndexOfPrompts)) {
                            _tmpPrompts = null;
                        } else {
                            _tmpPrompts = _cursor.getString(_cursorIndexOfPrompts);
                        }
                        // Integer columns are read without a null check, matching the primitive
                        // fields they fill.
                        final int _tmpSeed;
                        _tmpSeed = _cursor.getInt(_cursorIndexOfSeed);
                        final int _tmpAspectRatio;
                        _tmpAspectRatio = _cursor.getInt(_cursorIndexOfAspectRatio);
                        final int _tmpState;
                        _tmpState = _cursor.getInt(_cursorIndexOfState);
                        final int _tmpStep;
                        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                        final String _tmpStyleCode;
                        if (_cursor.isNull(_cursorIndexOfStyleCode)) {
                            _tmpStyleCode = null;
                        } else {
                            _tmpStyleCode = _cursor.getString(_cursorIndexOfStyleCode);
                        }
                        final int _tmpBusType;
                        _tmpBusType = _cursor.getInt(_cursorIndexOfBusType);
                        final String _tmpInitImgUrl;
                        if (_cursor.isNull(_cursorIndexOfInitImgUrl)) {
                            _tmpInitImgUrl = null;
                        } else {
                            _tmpInitImgUrl = _cursor.getString(_cursorIndexOfInitImgUrl);
                        }
                        final String _tmpInitImgHash;
                        if (_cursor.isNull(_cursorIndexOfInitImgHash)) {
                            _tmpInitImgHash = null;
                        } else {
                            _tmpInitImgHash = _cursor.getString(_cursorIndexOfInitImgHash);
                        }
                        final float _tmpInitImgWeight;
                        // getFloat matches the float constructor parameter, although the value was
                        // written with bindDouble.
                        _tmpInitImgWeight = _cursor.getFloat(_cursorIndexOfInitImgWeight);
                        final String _tmpMaskImgUrl;
                        if (_cursor.isNull(_cursorIndexOfMaskImgUrl)) {
                            _tmpMaskImgUrl = null;
                        } else {
                            _tmpMaskImgUrl = _cursor.getString(_cursorIndexOfMaskImgUrl);
                        }
                        final String _tmpModelName;
                        if (_cursor.isNull(_cursorIndexOfModelName)) {
                            _tmpModelName = null;
                        } else {
                            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
                        }
                        final int _tmpWidth;
                        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                        final int _tmpHeight;
                        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        final String _tmpIconCode;
                        if (_cursor.isNull(_cursorIndexOfIconCode)) {
                            _tmpIconCode = null;
                        } else {
                            _tmpIconCode = _cursor.getString(_cursorIndexOfIconCode);
                        }
                        final String _tmpThemeName;
                        if (_cursor.isNull(_cursorIndexOfThemeName)) {
                            _tmpThemeName = null;
                        } else {
                            _tmpThemeName = _cursor.getString(_cursorIndexOfThemeName);
                        }
                        final String _tmpFailReason;
                        if (_cursor.isNull(_cursorIndexOfFailReason)) {
                            _tmpFailReason = null;
                        } else {
                            _tmpFailReason = _cursor.getString(_cursorIndexOfFailReason);
                        }
                        final int _tmpPreviewMask;
                        _tmpPreviewMask = _cursor.getInt(_cursorIndexOfPreviewMask);
                        final int _tmpOutputType;
                        _tmpOutputType = _cursor.getInt(_cursorIndexOfOutputType);
                        // The constructor takes every column except id, in the table's column
                        // order; id is assigned next from its own column.
                        _result = new GenerationRecord(_tmpDetails,_tmpCreateTime,_tmpImageNum,_tmpLogId,_tmpPrompts,_tmpSeed,_tmpAspectRatio,_tmpState,_tmpStep,_tmpStyleCode,_tmpBusType,_tmpInitImgUrl,_tmpInitImgHash,_tmpInitImgWeight,_tmpMaskImgUrl,_tmpModelName,_tmpWidth,_tmpHeight,_tmpIconCode,_tmpThemeName,_tmpFailReason,_tmpPreviewMask,_tmpOutputType);
                        // Read as a long, so ids beyond int range are kept intact.
                        _result.id = _cursor.getLong(_cursorIndexOfId);
                    } else {
                        // No row matched, so the continuation resumes with null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Runs whether mapping succeeds or throws: the cursor is closed first, then
                    // the pooled query is returned, so a failed read leaks neither.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns every record, highest id first. An empty table gives an empty list, never null,
     * because the list is created before the loop and only filled inside it.
     */
    @Override
    public Object getAll(final Continuation<? super List<GenerationRecord>> $completion) {
        // Zero argument slots, since this query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM GenerationRecord ORDER BY id desc", 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Same pattern as findByLogId: a read with no transaction, cancellable through the signal.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GenerationRecord>>() {
            @Override
            public List<GenerationRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are again worked out once per query and reused for every
                    // row in the loop below.
                    final int _cursorIndexOfDetails = l_2.i(_cursor, "details");
                    final int _cursorIndexOfCreateTime = l_2.i(_cursor, "createTime");
                    final int _cursorIndexOfImageNum = l_2.i(_cursor, "imageNum");
                    final int _cursorIndexOfLogId = l_2.i(_cursor, "logId");
                    final int _cursorIndexOfPrompts = l_2.i(_cursor, "prompts");
                    final int _cursorIndexOfSeed = l_2.i(_cursor, "seed");
                    final int _cursorIndexOfAspectRatio = l_2.i(_cursor, "aspectRatio");
                    final int _cursorIndexOfState = l_2.i(_cursor, "state");
                    final int _cursorIndexOfStep = l_2.i(_cursor, "step");
                    final int _cursorIndexOfStyleCode = l_2.i(_cursor, "styleCode");
                    final int _cursorIndexOfBusType = l_2.i(_cursor, "busType");
                    final int _cursorIndexOfInitImgUrl = l_2.i(_cursor, "initImgUrl");
                    final int _cursorIndexOfInitImgHash = l_2.i(_cursor, "initImgHash");
                    final int _cursorIndexOfInitImgWeight = l_2.i(_cursor, "initImgWeight");
                    final int _cursorIndexOfMaskImgUrl = l_2.i(_cursor, "maskImgUrl");
                    final int _cursorIndexOfModelName = l_2.i(_cursor, "modelName");
                    final int _cursorIndexOfWidth = l_2.i(_cursor, "width");
                    final int _cursorIndexOfHeight = l_2.i(_cursor, "height");
                    final int _cursorIndexOfIconCode = l_2.i(_cursor, "iconCode");
                    final int _cursorIndexOfThemeName = l_2.i(_cursor, "themeName");
                    final int _cursorIndexOfFailReason = l_2.i(_cursor, "failReason");
                    final int _cursorIndexOfPreviewMask = l_2.i(_cursor, "previewMask");
                    final int _cursorIndexOfOutputType = l_2.i(_cursor, "outputType");
                    final int _cursorIndexOfId = l_2.i(_cursor, "id");
                    // getCount presizes the list to the number of rows, so adding one item per row
                    // never grows it.
                    final List<GenerationRecord> _result = new ArrayList<GenerationRecord>(_cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // one and the loop stops after the last row; for zero rows the body never
                    // runs.
                    while (_cursor.moveToNext()) {
                        final GenerationRecord _item;
                        final String _tmpDetails;
                        // The mapping per row mirrors findByLogId exactly: nullable text is
                        // checked, numbers are read directly.
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmpDetails = null;
                        } else {
                            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
                        }
                        final String _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        final String _tmpImageNum;
                        if (_cursor.isNull(_cursorIndexOfImageNum)) {
                            _tmpImageNum = null;
                        } else {
                            _tmpImageNum = _cursor.getString(_cursorIndexOfImageNum);
                        }
                        final String _tmpLogId;
                        if (_cursor.isNull(_cursorIndexOfLogId)) {
                            _tmpLogId = null;
                        } else {
                            _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
                        }
                        final String _tmpPrompts;
                        if (_cursor.isNull(_cursorIndexOfPrompts)) {
                            _tmpPrompts = null;
                        } else {
                            _tmpPrompts = _cursor.getString(_cursorIndexOfPrompts);
                        }
                        final int _tmpSeed;
                        _tmpSeed = _cursor.getInt(_cursorIndexOfSeed);
                        final int _tmpAspectRatio;
                        _tmpAspectRatio = _cursor.getInt(_cursorIndexOfAspectRatio);
                        final int _tmpState;
                        _tmpState = _cursor.getInt(_cursorIndexOfState);
                        final int _tmpStep;
                        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                        final String _tmpStyleCode;
                        if (_cursor.isNull(_cursorIndexOfStyleCode)) {
                            _tmpStyleCode = null;
                        } else {
                            _tmpStyleCode = _cursor.getString(_cursorIndexOfStyleCode);
                        }
                        final int _tmpBusType;
                        _tmpBusType = _cursor.getInt(_cursorIndexOfBusType);
                        final String _tmpInitImgUrl;
                        if (_cursor.isNull(_cursorIndexOfInitImgUrl)) {
                            _tmpInitImgUrl = null;
                        } else {
                            _tmpInitImgUrl = _cursor.getString(_cursorIndexOfInitImgUrl);
                        }
                        final String _tmpInitImgHash;
                        if (_cursor.isNull(_cursorIndexOfInitImgHash)) {
                            _tmpInitImgHash = null;
                        } else {
                            _tmpInitImgHash = _cursor.getString(_cursorIndexOfInitImgHash);
                        }
                        final float _tmpInitImgWeight;
                        _tmpInitImgWeight = _cursor.getFloat(_cursorIndexOfInitImgWeight);
                        final String _tmpMaskImgUrl;
                        if (_cursor.isNull(_cursorIndexOfMaskImgUrl)) {
                            _tmpMaskImgUrl = null;
                        } else {
                            _tmpMaskImgUrl = _cursor.getString(_cursorIndexOfMaskImgUrl);
                        }
                        final String _tmpModelName;
                        if (_cursor.isNull(_cursorIndexOfModelName)) {
                            _tmpModelName = null;
                        } else {
                            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
                        }
                        final int _tmpWidth;
                        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                        final int _tmpHeight;
                        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        final String _tmpIconCode;
                        if (_cursor.isNull(_cursorIndexOfIconCode)) {
                            _tmpIconCode = null;
                        } else {
                            _tmpIconCode = _cursor.getString(_cursorIndexOfIconCode);
                        }
                        final String _tmpThemeName;
                        if (_cursor.isNull(_cursorIndexOfThemeName)) {
                            _tmpThemeName = null;
                        } else {
                            _tmpThemeName = _cursor.getString(_cursorIndexOfThemeName);
                        }
                        final String _tmpFailReason;
                        if (_cursor.isNull(_cursorIndexOfFailReason)) {
                            _tmpFailReason = null;
                        } else {
                            _tmpFailReason = _cursor.getString(_cursorIndexOfFailReason);
                        }
                        final int _tmpPreviewMask;
                        _tmpPreviewMask = _cursor.getInt(_cursorIndexOfPreviewMask);
                        final int _tmpOutputType;
                        _tmpOutputType = _cursor.getInt(_cursorIndexOfOutputType);
                        // Built from every column except id, which is then set on its own, just as
                        // in findByLogId.
                        _item = new GenerationRecord(_tmpDetails,_tmpCreateTime,_tmpImageNum,_tmpLogId,_tmpPrompts,_tmpSeed,_tmpAspectRatio,_tmpState,_tmpStep,_tmpStyleCode,_tmpBusType,_tmpInitImgUrl,_tmpInitImgHash,_tmpInitImgWeight,_tmpMaskImgUrl,_tmpModelName,_tmpWidth,_tmpHeight,_tmpIconCode,_tmpThemeName,_tmpFailReason,_tmpPreviewMask,_tmpOutputType);
                        _item.id = _cursor.getLong(_cursorIndexOfId);
                        // Items are added in cursor order, so the list keeps the query's
                        // descending id order.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Cleanup runs even if a row fails to map; in that case the partial list is
                    // dropped and the exception reaches the continuation.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Inserts one record, replacing any row with the same nonzero id, and resumes with the row id
     * the database reports. Example: id 0 resumes with the newly assigned id, and id 7 resumes
     * with 7.
     */
    @Override
    public Object insert(final GenerationRecord generationRecord,
            final Continuation<? super Long> $completion) {
        // The true flag sends this work through Room's transaction path rather than the plain read
        // path used by the queries.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Throws if a suspending Room transaction is active on a different coroutine
                // context, instead of starting a blocking transaction beside it.
                __db.assertNotSuspendingTransaction();
                // The write commits only if setTransactionSuccessful is reached. If the insert
                // throws, endTransaction in the finally block rolls it back and the exception
                // reaches the continuation.
                __db.beginTransaction();
                try {
                    // Returns the rowid of the row just written, whether that row is new or
                    // replaced.
                    final long _result = __insertionAdapterOfGenerationRecord.insertAndReturnId(generationRecord);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Deletes every record and resumes with Unit; on an empty table it changes nothing and is not
     * an error.
     */
    @Override
    public Object clearAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction begins and released only
                // after it ends, in the finally block, so it goes back to the pool even when the
                // delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // Returns the number of deleted rows, which this method ignores.
                    _stmt.executeUpdateDelete();
                    // Reached only after the delete completes; a failure skips this line, and
                    // endTransaction rolls the delete back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClearAll.release(_stmt);
                }
            }
        }, $completion);
    }
}
