/*
 * Opens, creates, migrates and checks the SQLite database behind AppDatabase, and hands out its
 * DAOs. createOpenHelper wraps a delegate in RoomOpenHelper. That helper calls createAllTables for
 * a new file and runs migrations followed by validate on an upgrade. When no migration path exists
 * and destructive fallback is allowed, it drops and recreates every table instead. On each open,
 * onOpen stores the database in mDatabase and starts the invalidation tracker over the fourteen
 * tables named in createInvalidationTracker, so observed queries can refresh after writes. Each
 * DAO is built lazily on first request and receives this database, so all of them share it and its
 * tracker.
 */
package com.bralerix.app.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bralerix.app.data.source.db.BritenixDao;
import com.bralerix.app.data.source.db.BritenixDaoImpl;
import com.bralerix.inputmethod.hashtag.model.db.HashTagDao;
import com.bralerix.inputmethod.hashtag.model.db.HashTagDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import data.dao.BritenixItemProfileDao;
import data.dao.BritenixItemProfileDao_Impl;
import data.dao.FestivalDao;
import data.dao.FestivalDao_Impl;
import data.dao.HalloweenDao;
import data.dao.HalloweenDao_Impl;
import data.dao.LimitLockedDao;
import data.dao.LimitLockedDao_Impl;
import font.dao.FontItemDao;
import font.dao.FontItemDaoImpl;
import font.dao.FontItemSvgDao;
import font.dao.FontOtherDao;
import font.dao.FontOtherDaoImpl;
import font.dao.FontSvgDaoImpl;
import font.dao.StandardSvgDao;
import font.dao.StandardSvgDaoImpl;
import zallerio.dao.ZalleRioDao;
import zallerio.dao.ZalleRioItemDaoImpl;

/**
 * The implementation of AppDatabase (schema version 5): creates and validates the tables of its
 * entities, hands out one DAO instance each, and supplies the 2→3, 3→4 and 4→5 auto migrations.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Each DAO field stays null until its getter first runs. The field is volatile so that the
    // getter's unsynchronized first check sees an instance another thread stored inside the
    // synchronized block.
    private volatile StandardSvgDao _standardSvgDao;

    // Filled by getFontDao with a FontItemDaoImpl.
    private volatile FontItemDao _fontItemDao;

    // Filled by getFontSvgDao, whose implementation class is FontSvgDaoImpl.
    private volatile FontItemSvgDao _fontItemSvgDao;

    private volatile BritenixDao _britenixDao;

    // Filled by getAppCommonDao; that getter's name differs from this field's type.
    private volatile BritenixItemProfileDao _britenixItemProfileDao;

    private volatile FontOtherDao _fontOtherDao;

    private volatile LimitLockedDao _limitLockedDao;

    private volatile HalloweenDao _halloweenDao;

    private volatile FestivalDao _festivalDao;

    // Filled by getZalleRioDao with a ZalleRioItemDaoImpl.
    private volatile ZalleRioDao _zalleRioDao;

    private volatile HashTagDao _hashTagDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // The same string appears as the identity hash and the legacy hash, and again in the
        // INSERT at the end of createAllTables. RoomOpenHelper compares the stored row with these
        // values on open. All three must therefore change together with any table change, or
        // opening an existing file fails that check.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            // Runs for a new file and again after dropAllTables. IF NOT EXISTS keeps a rerun from
            // failing on tables that already exist. The column types and NOT NULL flags must agree
            // with validate, which compares them after each migration.
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
                // Primary keys are single columns with no conflict clause. An insert that repeats
                // an existing key therefore fails on the PRIMARY KEY constraint unless the
                // statement chooses its own conflict resolution.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `font_list` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `time` INTEGER NOT NULL, `jsonInfo` TEXT NOT NULL, `lock` INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`key`))");
                // keyCode is declared INTEGER and is the sole primary key column, so SQLite makes
                // it an alias of the rowid.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `standard_svg` (`keyCode` INTEGER NOT NULL, `key` TEXT NOT NULL, `glyphName` TEXT NOT NULL, `tag` TEXT NOT NULL, `svgPath` TEXT NOT NULL, PRIMARY KEY(`keyCode`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `font_svg` (`fontKey` TEXT NOT NULL, `jsonPath` TEXT NOT NULL, PRIMARY KEY(`fontKey`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `britenix_profile` (`key` TEXT NOT NULL, `type` INTEGER NOT NULL, `kbGroupKey` TEXT NOT NULL, `unlocked` INTEGER NOT NULL, `contentJson` TEXT, PRIMARY KEY(`key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `britenix_kb_group` (`kbGroupKey` TEXT NOT NULL, `type` INTEGER NOT NULL, `kbGroupTab` TEXT, `kbGroupTitle` TEXT, PRIMARY KEY(`kbGroupKey`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `britenix_recent` (`key` TEXT NOT NULL, `type` INTEGER NOT NULL, `content` TEXT, `createAt` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `britenix_item_profile` (`contentKey` TEXT NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `content` TEXT, `lock` INTEGER NOT NULL, `sourceType` INTEGER NOT NULL, `groupKey` TEXT, `createAt` INTEGER NOT NULL, `updateAt` INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`contentKey`))");
                // `order` is an SQL keyword. The backtick quoting used on every name is what lets
                // this column be created and queried.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `britenix_item_kb_group` (`itemGroupKey` TEXT NOT NULL, `itemGroupTab` TEXT, `itemGroupTitle` TEXT, `type` INTEGER NOT NULL, `sourceType` INTEGER NOT NULL, `order` INTEGER NOT NULL, `createAt` INTEGER NOT NULL, `updateAt` INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`itemGroupKey`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `font_other_list` (`key` TEXT NOT NULL, `lockType` INTEGER NOT NULL, `jsonInfo` TEXT NOT NULL, `extra` TEXT, PRIMARY KEY(`key`))");
                // Here type is TEXT, while the other tables store type as INTEGER; validate
                // expects TEXT for this table as well.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `limit_locked_list` (`key` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `halloween` (`key` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `festival` (`key` TEXT NOT NULL, `content` TEXT, `lan` TEXT NOT NULL, `category` TEXT NOT NULL, `time` INTEGER NOT NULL, `extra` TEXT NOT NULL, PRIMARY KEY(`key`))");
                // createTime and updateTime have TEXT affinity, so sorting on them orders by text
                // rather than by number.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cool_font_list` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `createTime` TEXT NOT NULL, `updateTime` TEXT NOT NULL, `letters` TEXT NOT NULL, `lock` INTEGER NOT NULL, `extra` TEXT NOT NULL, PRIMARY KEY(`key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `hash_tag_list` (`key` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `type` INTEGER NOT NULL, `lockType` INTEGER NOT NULL, `lock` INTEGER NOT NULL, `extra` TEXT NOT NULL, PRIMARY KEY(`key`))");
                // room_master_table is not named in dropAllTables, clearAllTables or the tracker
                // list, so it survives both drops and clears.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single row. A rebuild therefore
                // overwrites the stored hash instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '67d729ca212dbbfc46d909838474524e')");
            }

            // Used when no migration path exists and destructive fallback is allowed. Every table
            // is dropped and then recreated through createAllTables, so all rows are lost.
            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `font_list`");
                _db.execSQL("DROP TABLE IF EXISTS `standard_svg`");
                _db.execSQL("DROP TABLE IF EXISTS `font_svg`");
                _db.execSQL("DROP TABLE IF EXISTS `britenix_profile`");
                _db.execSQL("DROP TABLE IF EXISTS `britenix_kb_group`");
                _db.execSQL("DROP TABLE IF EXISTS `britenix_recent`");
                _db.execSQL("DROP TABLE IF EXISTS `britenix_item_profile`");
                _db.execSQL("DROP TABLE IF EXISTS `britenix_item_kb_group`");
                _db.execSQL("DROP TABLE IF EXISTS `font_other_list`");
                _db.execSQL("DROP TABLE IF EXISTS `limit_locked_list`");
                _db.execSQL("DROP TABLE IF EXISTS `halloween`");
                _db.execSQL("DROP TABLE IF EXISTS `festival`");
                _db.execSQL("DROP TABLE IF EXISTS `cool_font_list`");
                _db.execSQL("DROP TABLE IF EXISTS `hash_tag_list`");
                // Callbacks registered on the builder are told only after all the drops.
                // mCallbacks is null when none were added, hence the check.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs once, after the tables of a new file exist; it does nothing but forward to the
            // registered callbacks.
            @Override
            protected void onCreate(@NonNull SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase _db) {
                // The open database is recorded first, and then the invalidation tracker sets up
                // its tracking on it. Callbacks come last, so any queries they run already have
                // tracking in place.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
                // RoomOpenHelper calls this before the migration steps run; it removes any
                // full-text sync triggers Room keeps on the file.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Left empty because the shadow-table map in createInvalidationTracker is empty, so
            // there are no full-text triggers to re-create after migrating.
            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
            }

            /**
             * Each table must hold exactly the columns, types, NOT NULL flags and primary keys of
             * its entity; a mismatch after a migration fails the open.
             */
            @Override
            @NonNull
            protected RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
                return validate(_db);
            }
        }, "67d729ca212dbbfc46d909838474524e", "67d729ca212dbbfc46d909838474524e");
        // The configuration takes the context and file name from the builder; a null name gives an
        // in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the builder chooses the SQLite implementation. RoomOpenHelper,
        // installed as its callback, drives create, upgrade and open.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    // Checks the fourteen tables in a fixed order and returns at the first mismatch, so the
    // message names one table even if several differ. Each column entry gives the name, declared
    // type, NOT NULL flag, position in the primary key (1 for the key column, 0 otherwise) and no
    // default value.
    @NonNull
    static RoomOpenHelper.ValidationResult validate(@NonNull SupportSQLiteDatabase _db) {
        // The capacity argument equals the column count; it only sizes the map initially.
        final HashMap<String, TableInfo.Column> _columnsFontList = new HashMap<String, TableInfo.Column>(6);
        _columnsFontList.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontList.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontList.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontList.put("jsonInfo", new TableInfo.Column("jsonInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontList.put("lock", new TableInfo.Column("lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // extra is nullable here (false) but NOT NULL in festival, cool_font_list and
        // hash_tag_list. Each flag has to match its CREATE statement exactly.
        _columnsFontList.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table declares foreign keys or indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFontList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFontList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFontList = new TableInfo("font_list", _columnsFontList, _foreignKeysFontList, _indicesFontList);
        // TableInfo.read queries the live table definition from SQLite. equals then compares name,
        // columns, foreign keys and indices against the expected layout.
        final TableInfo _existingFontList = TableInfo.read(_db, "font_list");
        if (!_infoFontList.equals(_existingFontList)) {
            // The message names the table and its entity class, then prints the expected and found
            // layouts. RoomOpenHelper turns an invalid result into an exception, and the open
            // fails.
            return new RoomOpenHelper.ValidationResult(false, "font_list(com.bralerix.handwriting.model.FontItemData).\n Expected:\n" + _infoFontList + "\n Found:\n" + _existingFontList);
        }
        final HashMap<String, TableInfo.Column> _columnsStandardSvg = new HashMap<String, TableInfo.Column>(5);
        _columnsStandardSvg.put("keyCode", new TableInfo.Column("keyCode", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardSvg.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardSvg.put("glyphName", new TableInfo.Column("glyphName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardSvg.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardSvg.put("svgPath", new TableInfo.Column("svgPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStandardSvg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStandardSvg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStandardSvg = new TableInfo("standard_svg", _columnsStandardSvg, _foreignKeysStandardSvg, _indicesStandardSvg);
        final TableInfo _existingStandardSvg = TableInfo.read(_db, "standard_svg");
        if (!_infoStandardSvg.equals(_existingStandardSvg)) {
            return new RoomOpenHelper.ValidationResult(false, "standard_svg(com.bralerix.handwriting.model.svg.StandardSvgData).\n Expected:\n" + _infoStandardSvg + "\n Found:\n" + _existingStandardSvg);
        }
        final HashMap<String, TableInfo.Column> _columnsFontSvg = new HashMap<String, TableInfo.Column>(2);
        _columnsFontSvg.put("fontKey", new TableInfo.Column("fontKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontSvg.put("jsonPath", new TableInfo.Column("jsonPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFontSvg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFontSvg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFontSvg = new TableInfo("font_svg", _columnsFontSvg, _foreignKeysFontSvg, _indicesFontSvg);
        final TableInfo _existingFontSvg = TableInfo.read(_db, "font_svg");
        if (!_infoFontSvg.equals(_existingFontSvg)) {
            return new RoomOpenHelper.ValidationResult(false, "font_svg(com.bralerix.handwriting.model.FontItemSvgData).\n Expected:\n" + _infoFontSvg + "\n Found:\n" + _existingFontSvg);
        }
        final HashMap<String, TableInfo.Column> _columnsBritenixProfile = new HashMap<String, TableInfo.Column>(5);
        _columnsBritenixProfile.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixProfile.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixProfile.put("kbGroupKey", new TableInfo.Column("kbGroupKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixProfile.put("unlocked", new TableInfo.Column("unlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixProfile.put("contentJson", new TableInfo.Column("contentJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBritenixProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBritenixProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBritenixProfile = new TableInfo("britenix_profile", _columnsBritenixProfile, _foreignKeysBritenixProfile, _indicesBritenixProfile);
        final TableInfo _existingBritenixProfile = TableInfo.read(_db, "britenix_profile");
        if (!_infoBritenixProfile.equals(_existingBritenixProfile)) {
            return new RoomOpenHelper.ValidationResult(false, "britenix_profile(com.bralerix.app.data.model.britenix.BritenixProfile).\n Expected:\n" + _infoBritenixProfile + "\n Found:\n" + _existingBritenixProfile);
        }
        final HashMap<String, TableInfo.Column> _columnsBritenixKbGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsBritenixKbGroup.put("kbGroupKey", new TableInfo.Column("kbGroupKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixKbGroup.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixKbGroup.put("kbGroupTab", new TableInfo.Column("kbGroupTab", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixKbGroup.put("kbGroupTitle", new TableInfo.Column("kbGroupTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBritenixKbGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBritenixKbGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBritenixKbGroup = new TableInfo("britenix_kb_group", _columnsBritenixKbGroup, _foreignKeysBritenixKbGroup, _indicesBritenixKbGroup);
        final TableInfo _existingBritenixKbGroup = TableInfo.read(_db, "britenix_kb_group");
        if (!_infoBritenixKbGroup.equals(_existingBritenixKbGroup)) {
            return new RoomOpenHelper.ValidationResult(false, "britenix_kb_group(com.bralerix.app.data.model.britenix.BritenixKbGroup).\n Expected:\n" + _infoBritenixKbGroup + "\n Found:\n" + _existingBritenixKbGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsBritenixRecent = new HashMap<String, TableInfo.Column>(4);
        _columnsBritenixRecent.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixRecent.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixRecent.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixRecent.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBritenixRecent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBritenixRecent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBritenixRecent = new TableInfo("britenix_recent", _columnsBritenixRecent, _foreignKeysBritenixRecent, _indicesBritenixRecent);
        final TableInfo _existingBritenixRecent = TableInfo.read(_db, "britenix_recent");
        if (!_infoBritenixRecent.equals(_existingBritenixRecent)) {
            return new RoomOpenHelper.ValidationResult(false, "britenix_recent(com.bralerix.app.data.model.britenix.BritenixRecent).\n Expected:\n" + _infoBritenixRecent + "\n Found:\n" + _existingBritenixRecent);
        }
        final HashMap<String, TableInfo.Column> _columnsBritenixItemProfile = new HashMap<String, TableInfo.Column>(10);
        // This table is keyed on contentKey rather than key, and its primary-key position 1 must
        // move along with any rename.
        _columnsBritenixItemProfile.put("contentKey", new TableInfo.Column("contentKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemProfile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemProfile.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemProfile.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemProfile.put("lock", new TableInfo.Column("lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemProfile.put("sourceType", new TableInfo.Column("sourceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemProfile.put("groupKey", new TableInfo.Column("groupKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemProfile.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemProfile.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemProfile.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBritenixItemProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBritenixItemProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBritenixItemProfile = new TableInfo("britenix_item_profile", _columnsBritenixItemProfile, _foreignKeysBritenixItemProfile, _indicesBritenixItemProfile);
        final TableInfo _existingBritenixItemProfile = TableInfo.read(_db, "britenix_item_profile");
        if (!_infoBritenixItemProfile.equals(_existingBritenixItemProfile)) {
            return new RoomOpenHelper.ValidationResult(false, "britenix_item_profile(com.bralerix.app.data.model.britenix.BritenixItemProfile).\n Expected:\n" + _infoBritenixItemProfile + "\n Found:\n" + _existingBritenixItemProfile);
        }
        final HashMap<String, TableInfo.Column> _columnsBritenixItemKbGroup = new HashMap<String, TableInfo.Column>(9);
        _columnsBritenixItemKbGroup.put("itemGroupKey", new TableInfo.Column("itemGroupKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemKbGroup.put("itemGroupTab", new TableInfo.Column("itemGroupTab", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemKbGroup.put("itemGroupTitle", new TableInfo.Column("itemGroupTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemKbGroup.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemKbGroup.put("sourceType", new TableInfo.Column("sourceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemKbGroup.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemKbGroup.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemKbGroup.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixItemKbGroup.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBritenixItemKbGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBritenixItemKbGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBritenixItemKbGroup = new TableInfo("britenix_item_kb_group", _columnsBritenixItemKbGroup, _foreignKeysBritenixItemKbGroup, _indicesBritenixItemKbGroup);
        final TableInfo _existingBritenixItemKbGroup = TableInfo.read(_db, "britenix_item_kb_group");
        if (!_infoBritenixItemKbGroup.equals(_existingBritenixItemKbGroup)) {
            return new RoomOpenHelper.ValidationResult(false, "britenix_item_kb_group(com.bralerix.app.data.model.britenix.BritenixItemKbGroup).\n Expected:\n" + _infoBritenixItemKbGroup + "\n Found:\n" + _existingBritenixItemKbGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsFontOtherList = new HashMap<String, TableInfo.Column>(4);
        _columnsFontOtherList.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontOtherList.put("lockType", new TableInfo.Column("lockType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontOtherList.put("jsonInfo", new TableInfo.Column("jsonInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontOtherList.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFontOtherList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFontOtherList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFontOtherList = new TableInfo("font_other_list", _columnsFontOtherList, _foreignKeysFontOtherList, _indicesFontOtherList);
        final TableInfo _existingFontOtherList = TableInfo.read(_db, "font_other_list");
        if (!_infoFontOtherList.equals(_existingFontOtherList)) {
            return new RoomOpenHelper.ValidationResult(false, "font_other_list(com.bralerix.handwriting.model.other.FontOtherData).\n Expected:\n" + _infoFontOtherList + "\n Found:\n" + _existingFontOtherList);
        }
        final HashMap<String, TableInfo.Column> _columnsLimitLockedList = new HashMap<String, TableInfo.Column>(4);
        _columnsLimitLockedList.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // type is expected as TEXT here, matching createAllTables; an INTEGER column of that name
        // would fail the comparison.
        _columnsLimitLockedList.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitLockedList.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitLockedList.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLimitLockedList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLimitLockedList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLimitLockedList = new TableInfo("limit_locked_list", _columnsLimitLockedList, _foreignKeysLimitLockedList, _indicesLimitLockedList);
        final TableInfo _existingLimitLockedList = TableInfo.read(_db, "limit_locked_list");
        if (!_infoLimitLockedList.equals(_existingLimitLockedList)) {
            return new RoomOpenHelper.ValidationResult(false, "limit_locked_list(com.bralerix.app.data.model.limit.LimitLockedData).\n Expected:\n" + _infoLimitLockedList + "\n Found:\n" + _existingLimitLockedList);
        }
        final HashMap<String, TableInfo.Column> _columnsHalloween = new HashMap<String, TableInfo.Column>(2);
        _columnsHalloween.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHalloween.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHalloween = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHalloween = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHalloween = new TableInfo("halloween", _columnsHalloween, _foreignKeysHalloween, _indicesHalloween);
        final TableInfo _existingHalloween = TableInfo.read(_db, "halloween");
        if (!_infoHalloween.equals(_existingHalloween)) {
            return new RoomOpenHelper.ValidationResult(false, "halloween(halloween.data.module.HalloweenItem).\n Expected:\n" + _infoHalloween + "\n Found:\n" + _existingHalloween);
        }
        final HashMap<String, TableInfo.Column> _columnsFestival = new HashMap<String, TableInfo.Column>(6);
        _columnsFestival.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("lan", new TableInfo.Column("lan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestival.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // festival is the only table where both content may be null and extra must not be.
        _columnsFestival.put("extra", new TableInfo.Column("extra", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFestival = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFestival = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFestival = new TableInfo("festival", _columnsFestival, _foreignKeysFestival, _indicesFestival);
        final TableInfo _existingFestival = TableInfo.read(_db, "festival");
        if (!_infoFestival.equals(_existingFestival)) {
            return new RoomOpenHelper.ValidationResult(false, "festival(halloween.data.module.FestivalItem).\n Expected:\n" + _infoFestival + "\n Found:\n" + _existingFestival);
        }
        final HashMap<String, TableInfo.Column> _columnsCoolFontList = new HashMap<String, TableInfo.Column>(7);
        _columnsCoolFontList.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoolFontList.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoolFontList.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoolFontList.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoolFontList.put("letters", new TableInfo.Column("letters", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoolFontList.put("lock", new TableInfo.Column("lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoolFontList.put("extra", new TableInfo.Column("extra", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoolFontList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoolFontList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoolFontList = new TableInfo("cool_font_list", _columnsCoolFontList, _foreignKeysCoolFontList, _indicesCoolFontList);
        final TableInfo _existingCoolFontList = TableInfo.read(_db, "cool_font_list");
        if (!_infoCoolFontList.equals(_existingCoolFontList)) {
            return new RoomOpenHelper.ValidationResult(false, "cool_font_list(com.quaberia.diy.zallerio.model.db.ZalleRioItemData).\n Expected:\n" + _infoCoolFontList + "\n Found:\n" + _existingCoolFontList);
        }
        final HashMap<String, TableInfo.Column> _columnsHashTagList = new HashMap<String, TableInfo.Column>(7);
        _columnsHashTagList.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHashTagList.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHashTagList.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHashTagList.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHashTagList.put("lockType", new TableInfo.Column("lockType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHashTagList.put("lock", new TableInfo.Column("lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHashTagList.put("extra", new TableInfo.Column("extra", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHashTagList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHashTagList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHashTagList = new TableInfo("hash_tag_list", _columnsHashTagList, _foreignKeysHashTagList, _indicesHashTagList);
        final TableInfo _existingHashTagList = TableInfo.read(_db, "hash_tag_list");
        if (!_infoHashTagList.equals(_existingHashTagList)) {
            return new RoomOpenHelper.ValidationResult(false, "hash_tag_list(com.bralerix.inputmethod.hashtag.model.db.HashTagItemData).\n Expected:\n" + _infoHashTagList + "\n Found:\n" + _existingHashTagList);
        }
        // Reached only when every table matched; the valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no full-text shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Change notifications cover only the tables in this list; a table left out cannot be
        // observed.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "font_list", "standard_svg", "font_svg", "britenix_profile", "britenix_kb_group", "britenix_recent", "britenix_item_profile", "britenix_item_kb_group", "font_other_list", "limit_locked_list", "halloween", "festival", "cool_font_list", "hash_tag_list");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All fourteen deletes share one transaction. A failure part way through rolls back
            // and leaves every table as it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `font_list`");
            _db.execSQL("DELETE FROM `standard_svg`");
            _db.execSQL("DELETE FROM `font_svg`");
            _db.execSQL("DELETE FROM `britenix_profile`");
            _db.execSQL("DELETE FROM `britenix_kb_group`");
            _db.execSQL("DELETE FROM `britenix_recent`");
            _db.execSQL("DELETE FROM `britenix_item_profile`");
            _db.execSQL("DELETE FROM `britenix_item_kb_group`");
            _db.execSQL("DELETE FROM `font_other_list`");
            _db.execSQL("DELETE FROM `limit_locked_list`");
            _db.execSQL("DELETE FROM `halloween`");
            _db.execSQL("DELETE FROM `festival`");
            _db.execSQL("DELETE FROM `cool_font_list`");
            _db.execSQL("DELETE FROM `hash_tag_list`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise it
            // rolls back. The checkpoint and VACUUM below still run in the failed case.
            super.endTransaction();
            // A full checkpoint copies the write-ahead log into the main file. The cursor is
            // closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot run VACUUM inside a transaction, so it is skipped while a caller's
            // outer transaction is still open. When it runs, it shrinks the file to the remaining
            // data.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation asks for, and the
        // database checks at build time that each listed converter was supplied. Keys and
        // implementation names need not match, as with FontItemSvgDao and FontSvgDaoImpl.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(StandardSvgDao.class, StandardSvgDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(FontItemDao.class, FontItemDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(FontItemSvgDao.class, FontSvgDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BritenixDao.class, BritenixDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BritenixItemProfileDao.class, BritenixItemProfileDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FontOtherDao.class, FontOtherDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LimitLockedDao.class, LimitLockedDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(HalloweenDao.class, HalloweenDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FestivalDao.class, FestivalDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ZalleRioDao.class, ZalleRioItemDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(HashTagDao.class, HashTagDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto migration uses a spec class, so the set is empty and getAutoMigrations never
        // reads its map argument.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    /**
     * The three @AutoMigration steps AppDatabase declares; 1→2 is the manual one AppDbHelper adds.
     */
    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Each call builds a new list of new migration objects. Arrays.asList gives a fixed-size
        // list, so adding to it throws.
        return Arrays.<Migration>asList(new HalloweenFestivalMigration(), new BritenixZalleRioMigration(), new HashTagListMigration());
    }

    @Override
    public StandardSvgDao standardDao() {
        // Double-checked creation: once the DAO exists, the volatile read returns it without
        // locking. On first use the null check is repeated under the lock, so two threads racing
        // here still build only one StandardSvgDaoImpl.
        if (_standardSvgDao != null) {
            return _standardSvgDao;
        } else {
            synchronized (this) {
                if (_standardSvgDao == null) {
                    _standardSvgDao = new StandardSvgDaoImpl(this);
                }
                return _standardSvgDao;
            }
        }
    }

    @Override
    public FontItemDao getFontDao() {
        if (_fontItemDao != null) {
            return _fontItemDao;
        } else {
            // Every getter locks on this same database object. First-time creation of different
            // DAOs is therefore serialized, but later calls take no lock.
            synchronized (this) {
                if (_fontItemDao == null) {
                    _fontItemDao = new FontItemDaoImpl(this);
                }
                return _fontItemDao;
            }
        }
    }

    @Override
    public FontItemSvgDao getFontSvgDao() {
        // Returns a FontSvgDaoImpl typed as FontItemSvgDao, the same pairing the converter map
        // lists for this interface.
        if (_fontItemSvgDao != null) {
            return _fontItemSvgDao;
        } else {
            synchronized (this) {
                if (_fontItemSvgDao == null) {
                    _fontItemSvgDao = new FontSvgDaoImpl(this);
                }
                return _fontItemSvgDao;
            }
        }
    }

    @Override
    public BritenixDao getBritenixDao() {
        if (_britenixDao != null) {
            return _britenixDao;
        } else {
            synchronized (this) {
                if (_britenixDao == null) {
                    // Passing this ties the DAO to this database instance; a second
                    // AppDatabase_Impl would hand out its own BritenixDaoImpl.
                    _britenixDao = new BritenixDaoImpl(this);
                }
                return _britenixDao;
            }
        }
    }

    @Override
    public BritenixItemProfileDao getAppCommonDao() {
        // The getter name and the interface name differ, so callers of the BritenixItemProfileDao
        // are found by searching for getAppCommonDao.
        if (_britenixItemProfileDao != null) {
            return _britenixItemProfileDao;
        } else {
            synchronized (this) {
                if (_britenixItemProfileDao == null) {
                    _britenixItemProfileDao = new BritenixItemProfileDao_Impl(this);
                }
                return _britenixItemProfileDao;
            }
        }
    }

    @Override
    public FontOtherDao getFontOtherDao() {
        if (_fontOtherDao != null) {
            return _fontOtherDao;
        } else {
            synchronized (this) {
                if (_fontOtherDao == null) {
                    // FontOtherDaoImpl is built once per database object and then returned on
                    // every call without locking.
                    _fontOtherDao = new FontOtherDaoImpl(this);
                }
                return _fontOtherDao;
            }
        }
    }

    @Override
    public LimitLockedDao getLimitLockedDao() {
        if (_limitLockedDao != null) {
            return _limitLockedDao;
        } else {
            synchronized (this) {
                if (_limitLockedDao == null) {
                    // The LimitLockedDao_Impl instance stays cached in _limitLockedDao for the
                    // life of this database object.
                    _limitLockedDao = new LimitLockedDao_Impl(this);
                }
                return _limitLockedDao;
            }
        }
    }

    @Override
    public HalloweenDao getHalloweenDao() {
        if (_halloweenDao != null) {
            return _halloweenDao;
        } else {
            synchronized (this) {
                if (_halloweenDao == null) {
                    // If the HalloweenDao_Impl constructor throws, the field stays null and the
                    // next call tries again.
                    _halloweenDao = new HalloweenDao_Impl(this);
                }
                return _halloweenDao;
            }
        }
    }

    @Override
    public FestivalDao getFestivalDao() {
        if (_festivalDao != null) {
            return _festivalDao;
        } else {
            synchronized (this) {
                // The second null check stops a thread that waited on the lock from replacing the
                // FestivalDao_Impl another thread has just stored.
                if (_festivalDao == null) {
                    _festivalDao = new FestivalDao_Impl(this);
                }
                return _festivalDao;
            }
        }
    }

    @Override
    public ZalleRioDao getZalleRioDao() {
        if (_zalleRioDao != null) {
            return _zalleRioDao;
        } else {
            synchronized (this) {
                if (_zalleRioDao == null) {
                    // ZalleRioDao is served by ZalleRioItemDaoImpl, the same pairing
                    // getRequiredTypeConverters lists.
                    _zalleRioDao = new ZalleRioItemDaoImpl(this);
                }
                return _zalleRioDao;
            }
        }
    }

    @Override
    public HashTagDao getHashTagDao() {
        if (_hashTagDao != null) {
            return _hashTagDao;
        } else {
            synchronized (this) {
                // The field is written only inside this block. An unsynchronized reader therefore
                // either sees null and takes the lock, or sees a fully built HashTagDao_Impl.
                if (_hashTagDao == null) {
                    _hashTagDao = new HashTagDao_Impl(this);
                }
                return _hashTagDao;
            }
        }
    }
}
