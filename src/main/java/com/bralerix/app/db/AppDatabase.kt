/*
 * Declares the Room schema for the app database: fourteen entity tables at schema version 5, plus
 * eleven abstract DAO accessors that Room's generated subclass implements. Upgrades from 2 to 5
 * are auto-migrations that Room derives from the exported schemas of neighbouring versions. The 1
 * to 2 step has no auto-migration here and must be supplied when the database is built.
 */
package com.bralerix.app.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import com.quaberia.diy.zallerio.model.db.ZalleRioItemData
import com.bralerix.app.data.model.britenix.BritenixItemKbGroup
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.britenix.BritenixRecent
import com.bralerix.app.data.model.limit.LimitLockedData
import com.bralerix.app.data.source.db.BritenixDao
import com.bralerix.handwriting.model.FontItemData
import com.bralerix.handwriting.model.FontItemSvgData
import com.bralerix.handwriting.model.other.FontOtherData
import com.bralerix.handwriting.model.svg.StandardSvgData
import com.bralerix.inputmethod.hashtag.model.db.HashTagDao
import com.bralerix.inputmethod.hashtag.model.db.HashTagItemData
import zallerio.dao.ZalleRioDao
import data.dao.FestivalDao
import data.dao.HalloweenDao
import data.dao.BritenixItemProfileDao
import data.dao.LimitLockedDao
import font.dao.FontItemDao
import font.dao.FontItemSvgDao
import font.dao.FontOtherDao
import font.dao.StandardSvgDao
import halloween.data.module.FestivalItem
import halloween.data.module.HalloweenItem

/**
 * Changing any listed entity's columns requires raising version and adding a matching migration. A
 * device still on version 1 runs the manual 1 to 2 step and then each auto-migration in turn,
 * going 1 to 2 to 3 to 4 to 5.
 */
@Database(
    entities = [
        FontItemData::class,
        StandardSvgData::class,
        FontItemSvgData::class,
        BritenixProfile::class,
        BritenixKbGroup::class,
        BritenixRecent::class,
        BritenixItemProfile::class,
        BritenixItemKbGroup::class,
        FontOtherData::class,
        LimitLockedData::class,
        HalloweenItem::class,
        FestivalItem::class,
        ZalleRioItemData::class,
        HashTagItemData::class
    ],
    version = 5,
    autoMigrations = [
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),

    ]
)
/**
 * Abstract funs and abstract vals both work as DAO accessors, and Room's generated code implements
 * every one of them.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun standardDao(): StandardSvgDao

    abstract val fontDao: FontItemDao

    abstract val fontSvgDao: FontItemSvgDao

    abstract val britenixDao: BritenixDao

    abstract val appCommonDao: BritenixItemProfileDao

    abstract val fontOtherDao: FontOtherDao

    abstract fun getLimitLockedDao(): LimitLockedDao

    abstract fun getHalloweenDao(): HalloweenDao

    abstract fun getFestivalDao(): FestivalDao

    abstract fun getZalleRioDao(): ZalleRioDao

    abstract val hashTagDao: HashTagDao

}
