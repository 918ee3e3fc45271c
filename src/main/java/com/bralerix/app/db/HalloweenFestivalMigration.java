/*
 * Room migration from schema version 2 to 3 that creates the halloween and festival tables, keyed
 * by a text key. Because of IF NOT EXISTS, existing tables are left untouched.
 */
package com.bralerix.app.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class HalloweenFestivalMigration extends Migration {

    public HalloweenFestivalMigration() {
        super(2, 3);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `halloween` (`key` TEXT NOT NULL, "
                + "`content` TEXT, PRIMARY KEY(`key`))");

        db.execSQL("CREATE TABLE IF NOT EXISTS `festival` (`key` TEXT NOT NULL, "
                + "`content` TEXT, `lan` TEXT NOT NULL, `category` TEXT NOT NULL, "
                + "`time` INTEGER NOT NULL, `extra` TEXT NOT NULL, PRIMARY KEY(`key`))");
    }
}
