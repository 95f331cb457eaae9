/*
 * Defines the Room database stored in the file "ai_db" with its DAO accessors, and builds one
 * shared instance through getInstance. Room implements the abstract DAO functions, and the
 * read-only properties forward to them. Each Migration adds columns or a table to
 * GenerationRecord, HistoryGenerationRecord or S3VideoLocalEntity for one version step, and all of
 * them are registered on the builder. When Room finds no migration path for an existing file,
 * fallbackToDestructiveMigration makes it drop and recreate the tables, and every stored row is
 * lost.
 */
package com.example.aiart.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import data.dao.GenerationRecordDao
import data.dao.HistoryGenerationDao
import data.dao.HistoryRecordDao
import data.dao.HistoryRemoteKeysDao
import data.dao.PromptBuildFavorateDao
import data.dao.RecordCleaner
import data.dao.S3VideoLocalDao

abstract class AppDatabase : RoomDatabase() {

    /**
     * historyRecordDao() returns a RecordCleaner, while the HistoryRecordDao type comes from
     * historyDao(); the properties below keep that split.
     */
    abstract fun historyRecordDao(): RecordCleaner
    abstract fun generationRecordDao(): GenerationRecordDao
    abstract fun cacheDao(): HistoryGenerationDao
    abstract fun s3VideoLocalDao(): S3VideoLocalDao
    abstract fun getRemoteKeyDao(): HistoryRemoteKeysDao
    abstract fun getFavorateDao(): PromptBuildFavorateDao
    abstract fun historyDao(): HistoryRecordDao

    /** The DAOs under the names the account deletion clears them by. */
    val generationRecordDao: GenerationRecordDao
        get() = generationRecordDao()
    val historyRecordDao: RecordCleaner
        get() = historyRecordDao()
    val s3VideoLocalDao: S3VideoLocalDao
        get() = s3VideoLocalDao()
    val effectDao: HistoryGenerationDao
        get() = cacheDao()
    val modelDao: HistoryRecordDao
        get() = historyDao()
    val taskDao: PromptBuildFavorateDao
        get() = getFavorateDao()

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null
        // Migrations run step by step in version order when an older file is opened. Room then
        // checks each table against its entity, so the column names, types and nullability written
        // here must match the entities, or opening fails.
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Under SQLite's TEXT affinity, the numeric default 1 is stored as the text '1' in
                // existing rows.
                database.execSQL("ALTER TABLE GenerationRecord ADD COLUMN iconCode TEXT NOT NULL DEFAULT 1 ")
                database.execSQL("ALTER TABLE GenerationRecord ADD COLUMN themeName TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE HistoryGenerationRecord ADD COLUMN iconCode TEXT NOT NULL DEFAULT 1 ")
                database.execSQL("ALTER TABLE HistoryGenerationRecord ADD COLUMN themeName TEXT DEFAULT NULL")
            }
        }
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // createTime is TEXT, so existing rows get the text '0'. SQLite allows adding a
                // NOT NULL column to a table that already has rows only because a non-null default
                // is given.
                database.execSQL("ALTER TABLE GenerationRecord ADD COLUMN createTime TEXT NOT NULL DEFAULT 0 ")
                database.execSQL("ALTER TABLE HistoryGenerationRecord ADD COLUMN createTime TEXT NOT NULL DEFAULT 0")
            }
        }
        // Adds initImgHash as a nullable column to both record tables.
        private val MIGRATION_3_4_INIT_IMG_HASH = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE GenerationRecord ADD COLUMN initImgHash TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE HistoryGenerationRecord ADD COLUMN initImgHash TEXT DEFAULT NULL")
            }
        }
        // Existing rows get previewMask -1, and the column stays nullable.
        private val MIGRATION_3_4_PREVIEW_MASK = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE GenerationRecord ADD COLUMN previewMask INTEGER DEFAULT -1")
                database.execSQL("ALTER TABLE HistoryGenerationRecord ADD COLUMN previewMask INTEGER DEFAULT -1")
            }
        }

        // Besides outputType, this step creates S3VideoLocalEntity keyed by s3Key, so the table
        // keeps at most one localPath per s3Key.
        private val MIGRATION_5_6 = object : Migration(5,6){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE GenerationRecord ADD COLUMN outputType INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE HistoryGenerationRecord ADD COLUMN outputType INTEGER NOT NULL DEFAULT 0")
                database.execSQL("CREATE TABLE S3VideoLocalEntity (`localPath` TEXT NOT NULL, `s3Key` TEXT NOT NULL, PRIMARY KEY(`s3Key`))")
            }
        }

        // From this step on, only HistoryGenerationRecord gains columns, and GenerationRecord
        // keeps its earlier shape.
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE HistoryGenerationRecord ADD COLUMN remainTime INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE HistoryGenerationRecord ADD COLUMN submitUserType INTEGER NOT NULL DEFAULT 0")
            }
        }
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE HistoryGenerationRecord ADD COLUMN effectPreview INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE HistoryGenerationRecord ADD COLUMN effectOption TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_8_9_MODEL_TYPE = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE HistoryGenerationRecord ADD COLUMN modelType TEXT DEFAULT NULL")
            }
        }

        // Existing rows get diskStatue 0 and a null modelType.
        private val MIGRATION_8_9_DISK_STATUS = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE HistoryGenerationRecord ADD COLUMN diskStatue INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE HistoryGenerationRecord ADD COLUMN modelType TEXT DEFAULT NULL")
            }
        }

        // 获取单例，确保全应用只有一个数据库实例
        fun getInstance(context: Context): AppDatabase {
            // Double-checked locking: the volatile INSTANCE is read first without the lock and
            // then again inside synchronized(this), so two threads arriving together build only
            // one database. The inner return leaves getInstance with the instance another thread
            // already stored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                // The application context is used so the singleton holds no activity. Room opens
                // the file and runs the migrations on first use of the database, not inside
                // build().
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "ai_db" // 数据库文件名
                )
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_3_4_INIT_IMG_HASH)
                    .addMigrations(MIGRATION_3_4_PREVIEW_MASK)
                    .addMigrations(MIGRATION_5_6)
                    .addMigrations(MIGRATION_6_7)
                    .addMigrations(MIGRATION_7_8)
                    .addMigrations(MIGRATION_8_9_MODEL_TYPE)
                    .addMigrations(MIGRATION_8_9_DISK_STATUS)
                    .fallbackToDestructiveMigration() // 销毁旧数据库时不保留数据
                    .build()
                // The field is set only after build() returns, so readers of the volatile field
                // never see a partly built instance.
                INSTANCE = instance
                instance
            }
        }
    }
}
