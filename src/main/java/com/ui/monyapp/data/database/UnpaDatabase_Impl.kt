// Written as Room's annotation processor (room-compiler 2.6.1) would generate it: this build cannot
// run the processor, and Room.databaseBuilder looks this class up by name.
package com.ui.monyapp.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.ui.monyapp.data.dao.allowance.AllowanceLiveDao
import com.ui.monyapp.data.dao.allowance.AllowanceLiveDao_Impl

/**
 * Concrete UnpaDatabase that Room instantiates: it builds the open helper that creates and checks
 * the single table, watches that table for changes, and serves one shared DAO.
 */
class UnpaDatabase_Impl : UnpaDatabase() {
    /**
     * Kotlin's default lazy mode synchronizes initialization, so every caller gets the same
     * AllowanceLiveDao_Impl, built on first use with this database.
     */
    private val allowanceLiveDao: AllowanceLiveDao by lazy { AllowanceLiveDao_Impl(this) }

    override fun allowanceLiveDao(): AllowanceLiveDao = allowanceLiveDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema version 1; RoomOpenHelper compares the hash stored in the master table with
        // IDENTITY_HASH and LEGACY_HASH when the file is opened.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // The table is created first, then the master table and its hash row, so a later
                // open finds the hash that matches this schema.
                db.execSQL(CREATE_TABLE)
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `$TABLE`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            // Stores the open database in mDatabase before change tracking starts on it.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Only column names are compared, as sets, so types, nullability, order and the
                // key are not checked. A missing table yields no rows and an empty set, so
                // validation fails; an extra column gives four names against three and fails too.
                db.query("PRAGMA table_info(`$TABLE`)").use { cursor ->
                    val columns = mutableSetOf<String>()
                    while (cursor.moveToNext()) columns += cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    val expected = setOf("broadcastId", "viewTime", "startTimeMillis")
                    return if (columns == expected) RoomOpenHelper.ValidationResult(true, null)
                    else RoomOpenHelper.ValidationResult(false, "$TABLE: expected $expected, found $columns")
                }
            }
        }, IDENTITY_HASH, LEGACY_HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * The two empty maps mean no shadow tables and no views, so only TABLE is watched.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(), HashMap(), TABLE)

    /**
     * Deletes every row inside a transaction, then checkpoints the WAL and vacuums. VACUUM runs
     * only when no outer transaction is still open, because SQLite does not allow it inside one.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            db.execSQL("DELETE FROM `$TABLE`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    private companion object {
        const val TABLE = UnpaDatabase.LIVE_BROADCAST_VIEW_TIME_TABLE
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `$TABLE` (`broadcastId` TEXT NOT NULL, " +
            "`viewTime` INTEGER NOT NULL, `startTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`broadcastId`))"
        /** Stands for the schema above: a changed schema needs a new hash and version. */
        const val IDENTITY_HASH = "5b1a3d0c9e8f47a6b2c1d0e9f8a7b6c5"
        /**
         * Equal to IDENTITY_HASH, so a database stamped with either value passes the same check.
         */
        const val LEGACY_HASH = "5b1a3d0c9e8f47a6b2c1d0e9f8a7b6c5"
    }
}
