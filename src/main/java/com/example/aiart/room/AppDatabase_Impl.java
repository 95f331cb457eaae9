/*
 * Implements the Room database for seven tables. A RoomOpenHelper delegate creates them, validates
 * them and drives the open lifecycle. On a fresh database the delegate creates every table and
 * stamps room_master_table with an identity hash. On each open it records the connection and
 * starts the invalidation tracker before running the registered callbacks. After creation or
 * migration it checks each table's live shape against the expected columns. Separately, each DAO
 * accessor builds its implementation at most once per database instance, using double-checked
 * locking on a volatile field.
 */
package com.example.aiart.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import data.dao.GenerationRecordDao;
import data.dao.GenerationRecordDaoImpl;
import data.dao.HistoryGenerationDao;
import data.dao.HistoryGenerationDaoImpl;
import data.dao.HistoryRecordDao;
import data.dao.HistoryRecordRemoteKeysDaoImpl;
import data.dao.HistoryRemoteKeysDao;
import data.dao.HistoryRemoteKeysDaoImpl;
import data.dao.PromptBuildFavorateDao;
import data.dao.PromptBuildFavorateDaoImpl;
import data.dao.RecordCleaner;
import data.dao.HistoryAvatarDaoImpl;
import data.dao.S3VideoLocalDao;
import data.dao.S3VideoLocalDaoImpl;

import androidx.room.util.DBUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Every DAO field below is written only inside a synchronized block in its accessor and read
 * without a lock on the fast path.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The field is volatile so that a thread skipping the lock still sees a fully constructed DAO
   * once the reference is non-null.
   */
  public volatile GenerationRecordDao _generationRecordDao;

  /**
   * Declared as RecordCleaner and filled by historyRecordDao() with a HistoryAvatarDaoImpl.
   */
  public volatile RecordCleaner _historyAvatarDao;

  public volatile HistoryRemoteKeysDao _historyRemoteKeysDao;

  public volatile HistoryGenerationDao _historyGenerationDao;

  /**
   * Declared as HistoryRecordDao and filled by historyDao() with a HistoryRecordRemoteKeysDaoImpl.
   */
  public volatile HistoryRecordDao _historyAvatarRemoteKeysDao;

  public volatile PromptBuildFavorateDao _promptBuildFavorateDao;

  public volatile S3VideoLocalDao _s3VideoLocalDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so the tracker has no shadow tables or views to resolve back to base
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the seven names listed here are observed; a table added to createAllTables but not here
    // would not notify invalidation observers when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GenerationRecord","HistoryGenerationRecord","HistoryRecordRemoteKeys","HistoryAvatarRecord","HistoryAvatarRecordRemoteKeys","PromptBuildFavorateRecord","S3VideoLocalEntity");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 10 passed to the delegate is the schema version the helper compares against the stored
    // version to decide between create and upgrade. The two strings after the delegate are the
    // identity hash and the legacy hash. The first must equal the value written into
    // room_master_table in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Runs only when the helper creates the file; IF NOT EXISTS makes a repeat call harmless.
        // The id column is AUTOINCREMENT, so SQLite does not reuse ids of deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GenerationRecord` (`details` TEXT NOT NULL, `createTime` TEXT NOT NULL, `imageNum` TEXT NOT NULL, `logId` TEXT NOT NULL, `prompts` TEXT NOT NULL, `seed` INTEGER NOT NULL, `aspectRatio` INTEGER NOT NULL, `state` INTEGER NOT NULL, `step` INTEGER NOT NULL, `styleCode` TEXT NOT NULL, `busType` INTEGER NOT NULL, `initImgUrl` TEXT NOT NULL, `initImgHash` TEXT, `initImgWeight` REAL NOT NULL, `maskImgUrl` TEXT NOT NULL, `modelName` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `iconCode` TEXT NOT NULL, `themeName` TEXT, `failReason` TEXT NOT NULL, `previewMask` INTEGER NOT NULL, `outputType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // This table repeats the GenerationRecord columns and adds modelType, remainTime,
        // submitUserType, effectPreview, effectOption and diskStatue. Among the additions, only
        // modelType and effectOption may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryGenerationRecord` (`details` TEXT NOT NULL, `createTime` TEXT NOT NULL, `imageNum` TEXT NOT NULL, `logId` TEXT NOT NULL, `prompts` TEXT NOT NULL, `seed` INTEGER NOT NULL, `aspectRatio` INTEGER NOT NULL, `state` INTEGER NOT NULL, `step` INTEGER NOT NULL, `styleCode` TEXT NOT NULL, `busType` INTEGER NOT NULL, `initImgUrl` TEXT NOT NULL, `initImgHash` TEXT, `initImgWeight` REAL NOT NULL, `maskImgUrl` TEXT NOT NULL, `modelName` TEXT NOT NULL, `modelType` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `iconCode` TEXT NOT NULL, `themeName` TEXT, `failReason` TEXT NOT NULL, `previewMask` INTEGER NOT NULL, `outputType` INTEGER NOT NULL, `remainTime` INTEGER NOT NULL, `submitUserType` INTEGER NOT NULL, `effectPreview` INTEGER NOT NULL, `effectOption` TEXT, `diskStatue` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Keyed by a TEXT id rather than an integer; prevPage and nextPage are nullable, so a row
        // can carry no neighbour on either side.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryRecordRemoteKeys` (`id` TEXT NOT NULL, `prevPage` INTEGER, `nextPage` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryAvatarRecord` (`details` TEXT NOT NULL, `logId` TEXT NOT NULL, `state` INTEGER NOT NULL, `failReason` TEXT NOT NULL, `userId` INTEGER NOT NULL, `doneRemainSeconds` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryAvatarRecordRemoteKeys` (`id` TEXT NOT NULL, `prevPage` INTEGER, `nextPage` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PromptBuildFavorateRecord` (`code` TEXT NOT NULL, `time` TEXT NOT NULL, `jsonRecord` TEXT NOT NULL, `wordsJson` TEXT NOT NULL, `wordsSort` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // s3Key is the primary key, so each key maps to at most one localPath row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `S3VideoLocalEntity` (`s3Key` TEXT NOT NULL, `localPath` TEXT NOT NULL, PRIMARY KEY(`s3Key`))");
        // The fixed id 42 plus INSERT OR REPLACE keep this table to a single row. Running the
        // statement again overwrites that row rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '193498494d7d1894207a90dfceb12983')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Drops the same seven tables that createAllTables creates; room_master_table is left in
        // place.
        _db.execSQL("DROP TABLE IF EXISTS `GenerationRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `HistoryGenerationRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `HistoryRecordRemoteKeys`");
        _db.execSQL("DROP TABLE IF EXISTS `HistoryAvatarRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `HistoryAvatarRecordRemoteKeys`");
        _db.execSQL("DROP TABLE IF EXISTS `PromptBuildFavorateRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `S3VideoLocalEntity`");
        // The list reference is read once for the null and size checks, but each element is
        // fetched again from the field. requireNonNull throws NullPointerException on a null
        // entry.
        final List _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Registered callbacks are only null-checked here.
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        final List _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Registered callbacks are only null-checked here.
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The connection must be stored before the tracker is initialised on it. Both steps come
        // before the callbacks, so a callback's onOpen sees a database whose change tracking is
        // already set up.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run, so a migration that alters
        // tables is not blocked by stale triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // on disk, one table at a time. Each Column takes the name, type affinity, NOT NULL flag,
        // primary-key position (0 for none), default value and a source flag of 1. The first
        // mismatch returns at once, so later tables go unchecked. RoomOpenHelper treats a false
        // result as a schema mismatch and raises an error instead of opening. For example, if
        // GenerationRecord on disk lacked outputType, the read TableInfo would have 23 columns
        // against the expected 24. The method would then return false naming GenerationRecord, and
        // HistoryGenerationRecord would never be read.
        final HashMap<String, TableInfo.Column> _columnsGenerationRecord = new HashMap<String, TableInfo.Column>(24);
        _columnsGenerationRecord.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, 1));
        _columnsGenerationRecord.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0, null, 1));
        _columnsGenerationRecord.put("imageNum", new TableInfo.Column("imageNum", "TEXT", true, 0, null, 1));
        _columnsGenerationRecord.put("logId", new TableInfo.Column("logId", "TEXT", true, 0, null, 1));
        _columnsGenerationRecord.put("prompts", new TableInfo.Column("prompts", "TEXT", true, 0, null, 1));
        _columnsGenerationRecord.put("seed", new TableInfo.Column("seed", "INTEGER", true, 0, null, 1));
        _columnsGenerationRecord.put("aspectRatio", new TableInfo.Column("aspectRatio", "INTEGER", true, 0, null, 1));
        _columnsGenerationRecord.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        _columnsGenerationRecord.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, 1));
        _columnsGenerationRecord.put("styleCode", new TableInfo.Column("styleCode", "TEXT", true, 0, null, 1));
        _columnsGenerationRecord.put("busType", new TableInfo.Column("busType", "INTEGER", true, 0, null, 1));
        _columnsGenerationRecord.put("initImgUrl", new TableInfo.Column("initImgUrl", "TEXT", true, 0, null, 1));
        // The false NOT NULL flag must match the bare `TEXT` declaration in the CREATE statement,
        // or validation fails even on a freshly created database.
        _columnsGenerationRecord.put("initImgHash", new TableInfo.Column("initImgHash", "TEXT", false, 0, null, 1));
        _columnsGenerationRecord.put("initImgWeight", new TableInfo.Column("initImgWeight", "REAL", true, 0, null, 1));
        _columnsGenerationRecord.put("maskImgUrl", new TableInfo.Column("maskImgUrl", "TEXT", true, 0, null, 1));
        _columnsGenerationRecord.put("modelName", new TableInfo.Column("modelName", "TEXT", true, 0, null, 1));
        _columnsGenerationRecord.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsGenerationRecord.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsGenerationRecord.put("iconCode", new TableInfo.Column("iconCode", "TEXT", true, 0, null, 1));
        _columnsGenerationRecord.put("themeName", new TableInfo.Column("themeName", "TEXT", false, 0, null, 1));
        _columnsGenerationRecord.put("failReason", new TableInfo.Column("failReason", "TEXT", true, 0, null, 1));
        _columnsGenerationRecord.put("previewMask", new TableInfo.Column("previewMask", "INTEGER", true, 0, null, 1));
        _columnsGenerationRecord.put("outputType", new TableInfo.Column("outputType", "INTEGER", true, 0, null, 1));
        // Primary-key position 1 marks id as the only key column; equality also compares this
        // position.
        _columnsGenerationRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGenerationRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGenerationRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGenerationRecord = new TableInfo("GenerationRecord", _columnsGenerationRecord, _foreignKeysGenerationRecord, _indicesGenerationRecord);
        final TableInfo _existingGenerationRecord = TableInfo.read(_db, "GenerationRecord");
        // Equality covers columns, foreign keys and indices. Both sets are empty here, so an index
        // added to the live table would also fail this check.
        if (!_infoGenerationRecord.equals(_existingGenerationRecord)) {
          // The message lists the entity class, then the expected and found TableInfo, which is
          // the quickest way to see which column differs.
          return new RoomOpenHelper.ValidationResult(false, "GenerationRecord(com.example.aiart.room.entity.GenerationRecord).\n"
                  + " Expected:\n" + _infoGenerationRecord + "\n"
                  + " Found:\n" + _existingGenerationRecord);
        }
        // The initial capacity 30 is the number of columns put below, matching the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsHistoryGenerationRecord = new HashMap<String, TableInfo.Column>(30);
        _columnsHistoryGenerationRecord.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("imageNum", new TableInfo.Column("imageNum", "TEXT", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("logId", new TableInfo.Column("logId", "TEXT", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("prompts", new TableInfo.Column("prompts", "TEXT", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("seed", new TableInfo.Column("seed", "INTEGER", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("aspectRatio", new TableInfo.Column("aspectRatio", "INTEGER", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("styleCode", new TableInfo.Column("styleCode", "TEXT", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("busType", new TableInfo.Column("busType", "INTEGER", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("initImgUrl", new TableInfo.Column("initImgUrl", "TEXT", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("initImgHash", new TableInfo.Column("initImgHash", "TEXT", false, 0, null, 1));
        _columnsHistoryGenerationRecord.put("initImgWeight", new TableInfo.Column("initImgWeight", "REAL", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("maskImgUrl", new TableInfo.Column("maskImgUrl", "TEXT", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("modelName", new TableInfo.Column("modelName", "TEXT", true, 0, null, 1));
        // This nullable column exists only in HistoryGenerationRecord, not in GenerationRecord.
        _columnsHistoryGenerationRecord.put("modelType", new TableInfo.Column("modelType", "TEXT", false, 0, null, 1));
        _columnsHistoryGenerationRecord.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("iconCode", new TableInfo.Column("iconCode", "TEXT", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("themeName", new TableInfo.Column("themeName", "TEXT", false, 0, null, 1));
        _columnsHistoryGenerationRecord.put("failReason", new TableInfo.Column("failReason", "TEXT", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("previewMask", new TableInfo.Column("previewMask", "INTEGER", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("outputType", new TableInfo.Column("outputType", "INTEGER", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("remainTime", new TableInfo.Column("remainTime", "INTEGER", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("submitUserType", new TableInfo.Column("submitUserType", "INTEGER", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("effectPreview", new TableInfo.Column("effectPreview", "INTEGER", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("effectOption", new TableInfo.Column("effectOption", "TEXT", false, 0, null, 1));
        _columnsHistoryGenerationRecord.put("diskStatue", new TableInfo.Column("diskStatue", "INTEGER", true, 0, null, 1));
        _columnsHistoryGenerationRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryGenerationRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryGenerationRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryGenerationRecord = new TableInfo("HistoryGenerationRecord", _columnsHistoryGenerationRecord, _foreignKeysHistoryGenerationRecord, _indicesHistoryGenerationRecord);
        final TableInfo _existingHistoryGenerationRecord = TableInfo.read(_db, "HistoryGenerationRecord");
        if (!_infoHistoryGenerationRecord.equals(_existingHistoryGenerationRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryGenerationRecord(com.example.aiart.room.entity.HistoryGenerationRecord).\n"
                  + " Expected:\n" + _infoHistoryGenerationRecord + "\n"
                  + " Found:\n" + _existingHistoryGenerationRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsHistoryRecordRemoteKeys = new HashMap<String, TableInfo.Column>(3);
        // Here the key column is TEXT, unlike the INTEGER ids of the record tables.
        _columnsHistoryRecordRemoteKeys.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsHistoryRecordRemoteKeys.put("prevPage", new TableInfo.Column("prevPage", "INTEGER", false, 0, null, 1));
        _columnsHistoryRecordRemoteKeys.put("nextPage", new TableInfo.Column("nextPage", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryRecordRemoteKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryRecordRemoteKeys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryRecordRemoteKeys = new TableInfo("HistoryRecordRemoteKeys", _columnsHistoryRecordRemoteKeys, _foreignKeysHistoryRecordRemoteKeys, _indicesHistoryRecordRemoteKeys);
        final TableInfo _existingHistoryRecordRemoteKeys = TableInfo.read(_db, "HistoryRecordRemoteKeys");
        if (!_infoHistoryRecordRemoteKeys.equals(_existingHistoryRecordRemoteKeys)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryRecordRemoteKeys(com.example.aiart.room.entity.HistoryRecordRemoteKeys).\n"
                  + " Expected:\n" + _infoHistoryRecordRemoteKeys + "\n"
                  + " Found:\n" + _existingHistoryRecordRemoteKeys);
        }
        final HashMap<String, TableInfo.Column> _columnsHistoryAvatarRecord = new HashMap<String, TableInfo.Column>(7);
        _columnsHistoryAvatarRecord.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, 1));
        _columnsHistoryAvatarRecord.put("logId", new TableInfo.Column("logId", "TEXT", true, 0, null, 1));
        _columnsHistoryAvatarRecord.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        _columnsHistoryAvatarRecord.put("failReason", new TableInfo.Column("failReason", "TEXT", true, 0, null, 1));
        _columnsHistoryAvatarRecord.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsHistoryAvatarRecord.put("doneRemainSeconds", new TableInfo.Column("doneRemainSeconds", "INTEGER", true, 0, null, 1));
        _columnsHistoryAvatarRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryAvatarRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryAvatarRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryAvatarRecord = new TableInfo("HistoryAvatarRecord", _columnsHistoryAvatarRecord, _foreignKeysHistoryAvatarRecord, _indicesHistoryAvatarRecord);
        final TableInfo _existingHistoryAvatarRecord = TableInfo.read(_db, "HistoryAvatarRecord");
        // A failure here means the first three tables already matched.
        if (!_infoHistoryAvatarRecord.equals(_existingHistoryAvatarRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryAvatarRecord(com.example.aiart.room.entity.HistoryAvatarRecord).\n"
                  + " Expected:\n" + _infoHistoryAvatarRecord + "\n"
                  + " Found:\n" + _existingHistoryAvatarRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsHistoryAvatarRecordRemoteKeys = new HashMap<String, TableInfo.Column>(3);
        _columnsHistoryAvatarRecordRemoteKeys.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsHistoryAvatarRecordRemoteKeys.put("prevPage", new TableInfo.Column("prevPage", "INTEGER", false, 0, null, 1));
        _columnsHistoryAvatarRecordRemoteKeys.put("nextPage", new TableInfo.Column("nextPage", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryAvatarRecordRemoteKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryAvatarRecordRemoteKeys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryAvatarRecordRemoteKeys = new TableInfo("HistoryAvatarRecordRemoteKeys", _columnsHistoryAvatarRecordRemoteKeys, _foreignKeysHistoryAvatarRecordRemoteKeys, _indicesHistoryAvatarRecordRemoteKeys);
        final TableInfo _existingHistoryAvatarRecordRemoteKeys = TableInfo.read(_db, "HistoryAvatarRecordRemoteKeys");
        if (!_infoHistoryAvatarRecordRemoteKeys.equals(_existingHistoryAvatarRecordRemoteKeys)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryAvatarRecordRemoteKeys(com.example.aiart.room.entity.HistoryAvatarRecordRemoteKeys).\n"
                  + " Expected:\n" + _infoHistoryAvatarRecordRemoteKeys + "\n"
                  + " Found:\n" + _existingHistoryAvatarRecordRemoteKeys);
        }
        final HashMap<String, TableInfo.Column> _columnsPromptBuildFavorateRecord = new HashMap<String, TableInfo.Column>(6);
        _columnsPromptBuildFavorateRecord.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsPromptBuildFavorateRecord.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        _columnsPromptBuildFavorateRecord.put("jsonRecord", new TableInfo.Column("jsonRecord", "TEXT", true, 0, null, 1));
        _columnsPromptBuildFavorateRecord.put("wordsJson", new TableInfo.Column("wordsJson", "TEXT", true, 0, null, 1));
        _columnsPromptBuildFavorateRecord.put("wordsSort", new TableInfo.Column("wordsSort", "TEXT", true, 0, null, 1));
        _columnsPromptBuildFavorateRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPromptBuildFavorateRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPromptBuildFavorateRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromptBuildFavorateRecord = new TableInfo("PromptBuildFavorateRecord", _columnsPromptBuildFavorateRecord, _foreignKeysPromptBuildFavorateRecord, _indicesPromptBuildFavorateRecord);
        final TableInfo _existingPromptBuildFavorateRecord = TableInfo.read(_db, "PromptBuildFavorateRecord");
        if (!_infoPromptBuildFavorateRecord.equals(_existingPromptBuildFavorateRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "PromptBuildFavorateRecord(com.example.aiart.room.entity.PromptBuildFavorateRecord).\n"
                  + " Expected:\n" + _infoPromptBuildFavorateRecord + "\n"
                  + " Found:\n" + _existingPromptBuildFavorateRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsS3VideoLocalEntity = new HashMap<String, TableInfo.Column>(2);
        // s3Key is both NOT NULL and primary key position 1; localPath is an ordinary NOT NULL
        // column.
        _columnsS3VideoLocalEntity.put("s3Key", new TableInfo.Column("s3Key", "TEXT", true, 1, null, 1));
        _columnsS3VideoLocalEntity.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysS3VideoLocalEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesS3VideoLocalEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoS3VideoLocalEntity = new TableInfo("S3VideoLocalEntity", _columnsS3VideoLocalEntity, _foreignKeysS3VideoLocalEntity, _indicesS3VideoLocalEntity);
        final TableInfo _existingS3VideoLocalEntity = TableInfo.read(_db, "S3VideoLocalEntity");
        if (!_infoS3VideoLocalEntity.equals(_existingS3VideoLocalEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "S3VideoLocalEntity(com.example.aiart.room.entity.S3VideoLocalEntity).\n"
                  + " Expected:\n" + _infoS3VideoLocalEntity + "\n"
                  + " Found:\n" + _existingS3VideoLocalEntity);
        }
        // Reached only when all seven tables match their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }
    }, "193498494d7d1894207a90dfceb12983", "3ff9519385a3af07abe84d69a676a74c");
    // The RoomOpenHelper is installed as the SQLite callback, so create, upgrade and open events
    // are routed into the delegate above. config.name becomes the database file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides which concrete SQLite helper backs the
    // database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
          final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list, so every schema change between versions depends on migrations
    // supplied elsewhere in the configuration.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration needs a spec class.
    final Set<Class<? extends AutoMigrationSpec>> _requiredAutoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _requiredAutoMigrationSpecs;
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of all seven tables but keeps the tables and room_master_table. The false
    // argument tells performClear there are no foreign keys to account for, which matches the
    // empty foreign-key sets in validation.
    super.performClear(false, "GenerationRecord", "HistoryGenerationRecord", "HistoryRecordRemoteKeys", "HistoryAvatarRecord", "HistoryAvatarRecordRemoteKeys", "PromptBuildFavorateRecord", "S3VideoLocalEntity");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, so none of them needs a type converter supplied to the
    // builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GenerationRecordDao.class, Collections.emptyList());
    _typeConvertersMap.put(HistoryGenerationDao.class, Collections.emptyList());
    _typeConvertersMap.put(HistoryRecordDao.class, Collections.emptyList());
    _typeConvertersMap.put(RecordCleaner.class, Collections.emptyList());
    _typeConvertersMap.put(HistoryRemoteKeysDao.class, Collections.emptyList());
    _typeConvertersMap.put(PromptBuildFavorateDao.class, Collections.emptyList());
    _typeConvertersMap.put(S3VideoLocalDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public GenerationRecordDao generationRecordDao() {
    // The fast path returns without locking once the DAO exists. The second null check inside the
    // lock stops two racing threads from each building one. If thread A and thread B both see
    // null, A builds the DAO under the lock. B then enters, finds it non-null and returns A's
    // instance.
    if (_generationRecordDao != null) {
      return _generationRecordDao;
    } else {
      // Every accessor locks on this same database object, so first-time creation of different
      // DAOs is serialised.
      synchronized(this) {
        if(_generationRecordDao == null) {
          _generationRecordDao = new GenerationRecordDaoImpl(this);
        }
        return _generationRecordDao;
      }
    }
  }

  @Override
  public RecordCleaner historyRecordDao() {
    // Returns the RecordCleaner held in _historyAvatarDao, built once from HistoryAvatarDaoImpl.
    if (_historyAvatarDao != null) {
      return _historyAvatarDao;
    } else {
      synchronized(this) {
        if(_historyAvatarDao == null) {
          _historyAvatarDao = new HistoryAvatarDaoImpl(this);
        }
        return _historyAvatarDao;
      }
    }
  }

  @Override
  public HistoryRemoteKeysDao getRemoteKeyDao() {
    // Returns the single HistoryRemoteKeysDaoImpl for this database, using the same
    // lock-and-recheck steps as generationRecordDao.
    if (_historyRemoteKeysDao != null) {
      return _historyRemoteKeysDao;
    } else {
      synchronized(this) {
        if(_historyRemoteKeysDao == null) {
          _historyRemoteKeysDao = new HistoryRemoteKeysDaoImpl(this);
        }
        return _historyRemoteKeysDao;
      }
    }
  }

  @Override
  public HistoryGenerationDao cacheDao() {
    // Returns the single HistoryGenerationDaoImpl; the lookup follows the double-checked pattern
    // above.
    if (_historyGenerationDao != null) {
      return _historyGenerationDao;
    } else {
      synchronized(this) {
        if(_historyGenerationDao == null) {
          _historyGenerationDao = new HistoryGenerationDaoImpl(this);
        }
        return _historyGenerationDao;
      }
    }
  }

  @Override
  public HistoryRecordDao historyDao() {
    // Returns the HistoryRecordDao held in _historyAvatarRemoteKeysDao, built once from
    // HistoryRecordRemoteKeysDaoImpl.
    if (_historyAvatarRemoteKeysDao != null) {
      return _historyAvatarRemoteKeysDao;
    } else {
      synchronized(this) {
        if(_historyAvatarRemoteKeysDao == null) {
          _historyAvatarRemoteKeysDao = new HistoryRecordRemoteKeysDaoImpl(this);
        }
        return _historyAvatarRemoteKeysDao;
      }
    }
  }

  @Override
  public PromptBuildFavorateDao getFavorateDao() {
    // Returns the single PromptBuildFavorateDaoImpl, created under the shared lock on first use.
    if (_promptBuildFavorateDao != null) {
      return _promptBuildFavorateDao;
    } else {
      synchronized(this) {
        if(_promptBuildFavorateDao == null) {
          _promptBuildFavorateDao = new PromptBuildFavorateDaoImpl(this);
        }
        return _promptBuildFavorateDao;
      }
    }
  }

  @Override
  public S3VideoLocalDao s3VideoLocalDao() {
    // Returns the single S3VideoLocalDaoImpl. As with the other accessors, the instance lives as
    // long as this database object.
    if (_s3VideoLocalDao != null) {
      return _s3VideoLocalDao;
    } else {
      synchronized(this) {
        if(_s3VideoLocalDao == null) {
          _s3VideoLocalDao = new S3VideoLocalDaoImpl(this);
        }
        return _s3VideoLocalDao;
      }
    }
  }
}
