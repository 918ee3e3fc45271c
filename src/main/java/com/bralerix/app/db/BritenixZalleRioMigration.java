/*
 * Room migration from schema version 3 to 4 that adds three new tables, each keyed by a text
 * primary key. CREATE TABLE IF NOT EXISTS leaves any table that already exists untouched. The
 * column names, types and nullability must match the entity definitions, or Room's schema check
 * fails after migrating.
 */
package com.bralerix.app.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class BritenixZalleRioMigration extends Migration {

    public BritenixZalleRioMigration() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `britenix_item_profile` (`contentKey` TEXT NOT NULL, "
                + "`name` TEXT, `type` INTEGER NOT NULL, `content` TEXT, `lock` INTEGER NOT NULL, "
                + "`sourceType` INTEGER NOT NULL, `groupKey` TEXT, `createAt` INTEGER NOT NULL, `updateAt` "
                + "INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`contentKey`))");

        db.execSQL("CREATE TABLE IF NOT EXISTS `britenix_item_kb_group` (`itemGroupKey` TEXT NOT NULL, "
                + "`itemGroupTab` TEXT, `itemGroupTitle` TEXT, `type` INTEGER NOT NULL, `sourceType` "
                + "INTEGER NOT NULL, `order` INTEGER NOT NULL, `createAt` INTEGER NOT NULL, `updateAt` "
                + "INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`itemGroupKey`))");

        // Unlike the two tables above, every column here is NOT NULL, including extra, and the
        // times are stored as TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cool_font_list` (`key` TEXT NOT NULL, "
                + "`name` TEXT NOT NULL, `createTime` TEXT NOT NULL, `updateTime` TEXT NOT NULL, "
                + "`letters` TEXT NOT NULL, `lock` INTEGER NOT NULL, `extra` TEXT NOT NULL, "
                + "PRIMARY KEY(`key`))");
    }
}
