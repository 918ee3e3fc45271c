/*
 * Room migration from schema version 4 to 5 that adds the hash_tag_list table, keyed by key. All
 * of its columns are NOT NULL.
 */
package com.bralerix.app.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class HashTagListMigration extends Migration {

    public HashTagListMigration() {
        super(4, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `hash_tag_list` (`key` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `type` INTEGER NOT NULL, `lockType` INTEGER NOT NULL, `lock` INTEGER NOT NULL, `extra` TEXT NOT NULL, PRIMARY KEY(`key`))");
    }
}
