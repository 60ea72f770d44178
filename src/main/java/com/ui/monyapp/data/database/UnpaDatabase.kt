/*
 * Room database with the allowance elapsed-time entity as its only table, shared as one lazily
 * built instance through getDatabase. The table-name constant is also used by the DAO queries.
 */
package com.ui.monyapp.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ui.monyapp.data.dao.allowance.AllowanceLiveDao
import com.ui.monyapp.data.entity.AllowanceElapsedTimeEntity

@Database(
    entities = [AllowanceElapsedTimeEntity::class],
    version = 1,
    exportSchema = false,
)
abstract class UnpaDatabase : RoomDatabase() {


    companion object {
        @Volatile
        private var INSTANCE: UnpaDatabase? = null

        private const val DB_NAME = "unpa_database"

        const val LIVE_BROADCAST_VIEW_TIME_TABLE = "allowance_elapsed_time"

        fun getDatabase(context: Context): UnpaDatabase {
            // The volatile field is read without locking, and building happens under the companion
            // object's lock.
            return INSTANCE ?: synchronized(this) {
                buildDatabase(context).also {
                    INSTANCE = it
                }
            }
        }

        private fun buildDatabase(context: Context): UnpaDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                UnpaDatabase::class.java,
                DB_NAME,
            ).build()
        }
    }

    abstract fun allowanceLiveDao(): AllowanceLiveDao
}
