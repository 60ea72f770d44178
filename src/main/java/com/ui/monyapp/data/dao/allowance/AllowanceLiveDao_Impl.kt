// Written as Room's annotation processor (room-compiler 2.6.1) would generate it: this build cannot
// run the processor.
package com.ui.monyapp.data.dao.allowance

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.ui.monyapp.data.database.UnpaDatabase
import com.ui.monyapp.data.entity.AllowanceElapsedTimeEntity
import java.util.concurrent.Callable

/**
 * Implements AllowanceLiveDao over db: reads use a pooled query, writes use statements compiled
 * once per instance, and every write runs inside a transaction.
 */
class AllowanceLiveDao_Impl(private val db: RoomDatabase) : AllowanceLiveDao {
    private val insertionAdapter = object : EntityInsertionAdapter<AllowanceElapsedTimeEntity>(db) {
        // A conflicting row is replaced instead of failing the insert.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `$TABLE` (`broadcastId`,`viewTime`,`startTimeMillis`) VALUES (?,?,?)"

        // Indexes follow the column list, so entity.startDate fills startTimeMillis.
        override fun bind(statement: SupportSQLiteStatement, entity: AllowanceElapsedTimeEntity) {
            statement.bindString(1, entity.broadcastId)
            statement.bindLong(2, entity.viewTime)
            statement.bindLong(3, entity.startDate)
        }
    }

    /**
     * Shared statements are compiled once and handed out by acquire; each use must release them.
     */
    private val deleteLiveViewTimeStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM $TABLE WHERE broadcastId = ?"
    }

    private val deleteBeforeStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM $TABLE WHERE startTimeMillis < ?"
    }

    private val clearStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM $TABLE"
    }

    override suspend fun getLiveViewTime(id: String): AllowanceElapsedTimeEntity? {
        // Taken from Room's query pool with one bind slot; it goes back to the pool in the finally
        // below once the cursor has been read.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM $TABLE WHERE broadcastId = ?", 1)
        query.bindString(1, id)
        // false means the read opens no transaction of its own.
        return CoroutinesRoom.execute(db, false, Callable {
            db.query(query, null).use { cursor ->
                try {
                    // Only the first row is read; no match gives null.
                    if (cursor.moveToFirst()) AllowanceElapsedTimeEntity(
                        cursor.getString(cursor.getColumnIndexOrThrow("broadcastId")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("viewTime")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("startTimeMillis"))
                    ) else null
                } finally {
                    query.release()
                }
            }
        })
    }

    override suspend fun insertViewTime(elapsedTimeEntity: AllowanceElapsedTimeEntity) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                insertionAdapter.insert(elapsedTimeEntity)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    override suspend fun updateViewTimes(broadcastId: String, elapsedTimeMillis: Long, startDate: Long) {
        // withTransaction runs AllowanceLiveDao's own updateViewTimes body in one transaction, so
        // its steps are committed together or rolled back together.
        db.withTransaction { super.updateViewTimes(broadcastId, elapsedTimeMillis, startDate) }
    }

    override suspend fun deleteLiveViewTime(id: String) {
        executeDelete(deleteLiveViewTimeStatement) { bindString(1, id) }
    }

    override suspend fun deleteBeforeLiveViewTimes(date: Long) {
        // Strict less-than: with date 1000 a row at 999 is deleted and one at 1000 stays.
        executeDelete(deleteBeforeStatement) { bindLong(1, date) }
    }

    /**
     * Only this delete passes its affected-row count on; the other delete methods discard it.
     */
    override suspend fun clearLiveViewTimeTable(): Int = executeDelete(clearStatement) {}

    /**
     * Acquires the shared statement, binds its arguments through the receiver lambda and runs it
     * in a transaction; setTransactionSuccessful is reached only when executeUpdateDelete returns,
     * so an exception rolls the delete back, and the statement is released in every case.
     */
    private suspend fun executeDelete(statement: SharedSQLiteStatement, bind: SupportSQLiteStatement.() -> Unit): Int =
        CoroutinesRoom.execute(db, true, Callable {
            val stmt = statement.acquire()
            stmt.bind()
            try {
                db.beginTransaction()
                try {
                    stmt.executeUpdateDelete().also { db.setTransactionSuccessful() }
                } finally {
                    db.endTransaction()
                }
            } finally {
                statement.release(stmt)
            }
        })

    private companion object {
        const val TABLE = UnpaDatabase.LIVE_BROADCAST_VIEW_TIME_TABLE
    }
}
