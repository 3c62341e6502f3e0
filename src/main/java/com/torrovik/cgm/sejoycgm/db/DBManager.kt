/*
 * Defines the Room database over four entity tables and keeps one lazily built instance. getDB
 * creates it under a lock on first use, and db and DB both return it. clearDatabase closes that
 * instance and deletes its file under the same lock, so the next getDB call builds a new, empty
 * database.
 */
package com.torrovik.cgm.sejoycgm.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.model.GlucoseNoticeModel
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel
import com.torrovik.cgm.sejoycgm.model.SensorCmdInfoModel
import com.torrovik.cgm.sejoycgm.model.SensorReserveInfoModel

/**
 * Version 1 with no schema export; addMigrations below is called with no migrations.
 */
@Database(
    entities = [GlucoseNoticeModel::class, SensorBaseInfoModel::class, SensorCmdInfoModel::class, SensorReserveInfoModel::class],
    version = 1,
    exportSchema = false
)
abstract class DBManager : RoomDatabase() {
    abstract fun glucoseNoticeModelDao(): GlucoseNoticeModelDao
    abstract fun sensorBaseInfoDao(): SensorBaseInfoDao
    abstract fun sensorCmdInfoDao(): SensorCmdInfoDao
    abstract fun sensorReserveInfoDao(): SensorReserveInfoDao

    companion object {
        const val DM_NAME = "app_database.db"
        /**
         * Volatile lets the unlocked first check in getDB see an instance stored by another
         * thread.
         */
        @Volatile
        private var INSTANCE: DBManager? = null

        val db: DBManager
            get() = getDB()

        /**
         * On the JVM the getter of DB would otherwise be named getDB and clash with the getDB
         * function.
         */
        @get:JvmName("dbUpper")
        val DB: DBManager
            get() = getDB()

        fun getDB(): DBManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    AppUtilLib.getApp(),
                    DBManager::class.java,
                    DM_NAME
                ).addMigrations()
                    .addCallback(object : Callback() {
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            LoggerLib.d(">>> onCreate")
                        }

                        override fun onOpen(db: SupportSQLiteDatabase) {
                            super.onOpen(db)

                            // SQLite leaves foreign key checks off for each new connection, so
                            // they are switched on every time the database opens.
                            db.execSQL("PRAGMA foreign_keys = ON");
                            LoggerLib.d(">>> onOpen")
                        }

                        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                            super.onDestructiveMigration(db)
                            LoggerLib.d(">>> onDestructiveMigration")
                        }
                    })
                    .build()
                    .also { manager ->
                        INSTANCE = manager
                    }
            }
        }

        fun clearDatabase(){
            // Sharing getDB's lock keeps a new instance from being built while the old one is
            // closed and its file deleted.
            synchronized(this) {
                val old = INSTANCE
                INSTANCE = null
                old?.close()
                AppUtilLib.getApp().deleteDatabase(DM_NAME)
            }
        }
    }
}
