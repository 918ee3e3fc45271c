/*
 * Holds one lazily created AppDatabase for the process in the file fontsApp.db, and registers the
 * hand-written 1 to 2 migration alongside the schema's auto-migrations.
 */
package com.bralerix.app.db

import android.util.Log
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import base.AppContextHolder
import debug.DebugConfig

object AppDbHelper {

    /**
     * The DEFAULT clause sets lock to 1 on existing font_list rows. The new extra columns are
     * nullable, so old rows hold NULL.
     */
    private val migration1To2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `font_list` ADD `lock` INTEGER NOT NULL DEFAULT 1")
            database.execSQL("ALTER TABLE `font_list` ADD `extra` TEXT")
            database.execSQL("ALTER TABLE `font_other_list` ADD `extra` TEXT")
            if (DebugConfig.isDebug) {
                Log.i(
                    "AppDbHelper",
                    "migrate: 1 -> 2 : " +
                            "ALTER TABLE `font_list` ADD `lock` INTEGER NOT NULL DEFAULT 1" + " , " +
                            "ALTER TABLE `font_list` ADD `extra` TEXT" + ", " +
                            "ALTER TABLE `font_other_list` ADD `extra` TEXT"
                )
            }
        }
    }

    /**
     * Renames the private getter so it does not clash on the JVM with the public getDatabase
     * function below.
     */
    @get:JvmName("lazyDatabase")
    private val database by lazy {
        buildDatabase()
    }

    private fun buildDatabase(): AppDatabase {
        // Throws if the context holder has no context yet, so nothing may touch the database
        // before it is set.
        val application = AppContextHolder.getInstance().getContext()!!
        return Room.databaseBuilder(application, AppDatabase::class.java, "fontsApp.db")
            .addMigrations(migration1To2)
            .build()
    }

    fun getDatabase() = database

}
