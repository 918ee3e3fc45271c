/*
 * Stores Britenix records in SQLite tables through Room and reads them back as model objects. The
 * constructor prepares insert adapters for five tables and delete adapters for four. Each adapter
 * supplies its SQL and binds an object's fields to that statement's 1-based parameters. Each write
 * method wraps one adapter call in its own transaction. Each read method binds its arguments to a
 * pooled query, walks the cursor, and builds objects through positional constructors, closing the
 * cursor and releasing the query in a finally block.
 */
package com.bralerix.app.data.source.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.app.data.model.britenix.BritenixItemKbGroup;
import com.bralerix.app.data.model.britenix.BritenixItemProfile;
import com.bralerix.app.data.model.britenix.BritenixKbGroup;
import com.bralerix.app.data.model.britenix.BritenixProfile;
import com.bralerix.app.data.model.britenix.BritenixRecent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements BritenixDao over a RoomDatabase. Each write runs in its own transaction, and each read
 * maps cursor rows by column name into model objects.
 */
@SuppressWarnings("unchecked")
public final class BritenixDaoImpl implements BritenixDao {
    /**
     * The single database handle for this DAO. Every adapter is bound to it, every transaction is
     * begun and ended on it, and every query runs through it; it is set once in the constructor
     * and never replaced.
     */
    private final RoomDatabase __db;

    /**
     * Insert adapters, one per table. Room compiles each adapter's createQuery SQL and keeps the
     * compiled statement for later calls. The adapters hold no row data between calls, since bind
     * fills the statement afresh for every object.
     */
    private final EntityInsertionAdapter<BritenixProfile> __insertionAdapterOfBritenixProfile;

    private final EntityInsertionAdapter<BritenixKbGroup> __insertionAdapterOfBritenixKbGroup;

    private final EntityInsertionAdapter<BritenixRecent> __insertionAdapterOfBritenixRecent;

    private final EntityInsertionAdapter<BritenixItemKbGroup> __insertionAdapterOfBritenixItemKbGroup;

    private final EntityInsertionAdapter<BritenixItemProfile> __insertionAdapterOfBritenixItemProfile;

    /**
     * Delete adapters bind only the column named in their WHERE clause, so only that field of the
     * object passed in matters. For example, deleting a BritenixProfile whose key is "a" removes
     * the row with key "a" even when the object's other fields differ from the stored row.
     */
    private final EntityDeletionOrUpdateAdapter<BritenixProfile> __deletionAdapterOfBritenixProfile;

    private final EntityDeletionOrUpdateAdapter<BritenixKbGroup> __deletionAdapterOfBritenixKbGroup;

    private final EntityDeletionOrUpdateAdapter<BritenixRecent> __deletionAdapterOfBritenixRecent;

    private final EntityDeletionOrUpdateAdapter<BritenixItemProfile> __deletionAdapterOfBritenixItemProfile;


    /**
     * Builds every adapter up front; no SQL runs here. Each anonymous adapter pairs a SQL string
     * with a bind method whose parameter indices follow that string's column order.
     */
    public BritenixDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBritenixProfile = new EntityInsertionAdapter<BritenixProfile>(__db) {
            @NonNull
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE makes a row that clashes with an existing row on a uniqueness
                // constraint replace it instead of failing. Inserting the same profile twice
                // therefore leaves one row holding the latest values. The column order here fixes
                // the bind indices below: key is 1 and contentJson is 5.
                return "INSERT OR REPLACE INTO `britenix_profile` (`key`,`type`,`kbGroupKey`,`unlocked`,`contentJson`) VALUES (?,?,?,?,?)";
            }

            // Room calls this with each object before running the statement; index 1 is the first
            // ? in createQuery.
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final BritenixProfile value) {
                // A null String is bound as SQL NULL rather than being passed to bindString. The
                // same null check guards every String field in these bind methods.
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
                // The int type is widened to long for binding, and the readers narrow it back with
                // getInt.
                statement.bindLong(2, value.getType());
                if (value.getKbGroupKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getKbGroupKey());
                }
                final int _tmp;
                // SQLite has no boolean type, so unlocked is written as 1 for true and 0 for
                // false. The readers turn it back with a nonzero test.
                _tmp = value.getUnlocked() ? 1 : 0;
                statement.bindLong(4, _tmp);
                if (value.getContentJson() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getContentJson());
                }
            }
        };
        this.__insertionAdapterOfBritenixKbGroup = new EntityInsertionAdapter<BritenixKbGroup>(__db) {
            @NonNull
            @Override
            protected String createQuery() {
                // Kb groups use the same replace-on-clash insert; kbGroupKey is parameter 1, type
                // 2, kbGroupTab 3 and kbGroupTitle 4.
                return "INSERT OR REPLACE INTO `britenix_kb_group` (`kbGroupKey`,`type`,`kbGroupTab`,`kbGroupTitle`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final BritenixKbGroup value) {
                if (value.getKbGroupKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKbGroupKey());
                }
                statement.bindLong(2, value.getType());
                if (value.getKbGroupTab() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getKbGroupTab());
                }
                if (value.getKbGroupTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getKbGroupTitle());
                }
            }
        };
        this.__insertionAdapterOfBritenixRecent = new EntityInsertionAdapter<BritenixRecent>(__db) {
            @NonNull
            @Override
            protected String createQuery() {
                // Recents use the same replace-on-clash insert. createAt, bound last, is the
                // column the recent queries sort on.
                return "INSERT OR REPLACE INTO `britenix_recent` (`key`,`type`,`content`,`createAt`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final BritenixRecent value) {
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
                statement.bindLong(2, value.getType());
                if (value.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getContent());
                }
                // createAt is stored as a long and decides which rows the recent queries return.
                // Those queries sort newest first and keep 100 rows, so a recent with a small
                // createAt can drop out of the results while still stored.
                statement.bindLong(4, value.getCreateAt());
            }
        };
        this.__insertionAdapterOfBritenixItemKbGroup = new EntityInsertionAdapter<BritenixItemKbGroup>(__db) {
            @NonNull
            @Override
            protected String createQuery() {
                // Nine columns, bound 1 to 9 in this order. order is written in backquotes because
                // ORDER is an SQL keyword, and without them the statement would not parse.
                return "INSERT OR REPLACE INTO `britenix_item_kb_group` (`itemGroupKey`,`itemGroupTab`,`itemGroupTitle`,`type`,`sourceType`,`order`,`createAt`,`updateAt`,`extra`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final BritenixItemKbGroup value) {
                if (value.getItemGroupKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getItemGroupKey());
                }
                if (value.getItemGroupTab() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getItemGroupTab());
                }
                if (value.getItemGroupTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getItemGroupTitle());
                }
                statement.bindLong(4, value.getType());
                statement.bindLong(5, value.getSourceType());
                // order goes in slot 6, between sourceType and createAt, to match the column list
                // above. Moving a column in the SQL means moving its bind index too.
                statement.bindLong(6, value.getOrder());
                statement.bindLong(7, value.getCreateAt());
                statement.bindLong(8, value.getUpdateAt());
                if (value.getExtra() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getExtra());
                }
            }
        };
        this.__insertionAdapterOfBritenixItemProfile = new EntityInsertionAdapter<BritenixItemProfile>(__db) {
            @NonNull
            @Override
            protected String createQuery() {
                // Ten columns for item profiles, bound 1 to 10 in this order; lock is slot 5 and
                // groupKey is slot 7.
                return "INSERT OR REPLACE INTO `britenix_item_profile` (`contentKey`,`name`,`type`,`content`,`lock`,`sourceType`,`groupKey`,`createAt`,`updateAt`,`extra`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final BritenixItemProfile value) {
                if (value.getContentKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getContentKey());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                statement.bindLong(3, value.getType());
                if (value.getContent() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getContent());
                }
                // lock is stored and read as a plain int, not as a 1/0 boolean like unlocked in
                // britenix_profile. Its full integer value survives the round trip.
                statement.bindLong(5, value.getLock());
                // sourceType feeds getItemProfilesByType, which returns only rows whose sourceType
                // is exactly 1.
                statement.bindLong(6, value.getSourceType());
                if (value.getGroupKey() == null) {
                    statement.bindNull(7);
                } else {
                    // getItemProfilesByGroupKey matches on groupKey. A row stored with a null
                    // groupKey can never be found by that query, because a comparison with NULL is
                    // never true.
                    statement.bindString(7, value.getGroupKey());
                }
                statement.bindLong(8, value.getCreateAt());
                statement.bindLong(9, value.getUpdateAt());
                if (value.getExtra() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getExtra());
                }
            }
        };
        this.__deletionAdapterOfBritenixProfile = new EntityDeletionOrUpdateAdapter<BritenixProfile>(__db) {
            @NonNull
            @Override
            protected String createQuery() {
                // Deletes by key alone. If the object's key is null, the bound NULL makes the
                // comparison unknown for every row, so nothing is deleted and no error is raised.
                return "DELETE FROM `britenix_profile` WHERE `key` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final BritenixProfile value) {
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
            }
        };
        this.__deletionAdapterOfBritenixKbGroup = new EntityDeletionOrUpdateAdapter<BritenixKbGroup>(__db) {
            @NonNull
            @Override
            protected String createQuery() {
                // Kb groups are deleted by kbGroupKey only, and the same null-key rule applies.
                return "DELETE FROM `britenix_kb_group` WHERE `kbGroupKey` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final BritenixKbGroup value) {
                if (value.getKbGroupKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKbGroupKey());
                }
            }
        };
        this.__deletionAdapterOfBritenixRecent = new EntityDeletionOrUpdateAdapter<BritenixRecent>(__db) {
            @NonNull
            @Override
            protected String createQuery() {
                // Recents are deleted by key alone, whatever their type or createAt.
                return "DELETE FROM `britenix_recent` WHERE `key` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final BritenixRecent value) {
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
            }
        };
        this.__deletionAdapterOfBritenixItemProfile = new EntityDeletionOrUpdateAdapter<BritenixItemProfile>(__db) {
            @NonNull
            @Override
            protected String createQuery() {
                // Item profiles are deleted by contentKey, not by groupKey, so removing one item
                // leaves rows with other contentKeys in its group in place.
                return "DELETE FROM `britenix_item_profile` WHERE `contentKey` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final BritenixItemProfile value) {
                if (value.getContentKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getContentKey());
                }
            }
        };
    }

    @Override
    public void insertProfile(final BritenixProfile profile) {
        // This is Room's guard that throws when this blocking call comes from a coroutine context
        // inherited from a suspending transaction but runs outside that transaction.
        __db.assertNotSuspendingTransaction();
        // The write runs in its own transaction. If the adapter throws, setTransactionSuccessful
        // is skipped and the endTransaction in the finally block rolls the change back. If the
        // caller already holds a transaction, this one nests inside it and only marks its own part
        // successful.
        __db.beginTransaction();
        try {
            // Binds and runs the single-row insert under the transaction opened above; no row id
            // comes back to the caller.
            __insertionAdapterOfBritenixProfile.insert(profile);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertKbGroup(final BritenixKbGroup group) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBritenixKbGroup.insert(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertRecent(final BritenixRecent recent) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBritenixRecent.insert(recent);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertItemProfile(final BritenixItemProfile item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBritenixItemProfile.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteProfile(final BritenixProfile profile) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the key, runs the delete and returns how many rows it removed. That
            // count is dropped here, so deleting an object with no stored row succeeds silently.
            __deletionAdapterOfBritenixProfile.handle(profile);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteKbGroup(final BritenixKbGroup group) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfBritenixKbGroup.handle(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteRecent(final BritenixRecent recent) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfBritenixRecent.handle(recent);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteItemProfile(final BritenixItemProfile item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfBritenixItemProfile.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<BritenixProfile> getProfilesByType(final int type) {
        // Returns every profile of the given type. There is no ordering clause, so the list order
        // is whatever SQLite yields.
        final String _sql = "SELECT * FROM britenix_profile WHERE type = ?";
        // acquire takes a query object from Room's shared pool with one argument slot. It must be
        // released after use, which the finally block does once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        // Runs the query with no cancellation signal. The false flag tells Room not to copy the
        // cursor, so rows are read straight from it and it must stay open until the loop ends.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if a column is absent, so renaming a table column without changing these
            // names fails on the first read.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfKbGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupKey");
            final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked");
            final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "contentJson");
            // getCount only presizes the list. An empty result gives an empty list, never null.
            final List<BritenixProfile> _result = new ArrayList<BritenixProfile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BritenixProfile _item;
                final String _tmpKey;
                // isNull is checked before getString, so a NULL key comes back as Java null.
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpKbGroupKey;
                if (_cursor.isNull(_cursorIndexOfKbGroupKey)) {
                    _tmpKbGroupKey = null;
                } else {
                    _tmpKbGroupKey = _cursor.getString(_cursorIndexOfKbGroupKey);
                }
                final boolean _tmpUnlocked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUnlocked);
                // Any nonzero stored value reads as true. A row holding 2 gives unlocked true, and
                // writing that object back stores 1.
                _tmpUnlocked = _tmp != 0;
                final String _tmpContentJson;
                if (_cursor.isNull(_cursorIndexOfContentJson)) {
                    _tmpContentJson = null;
                } else {
                    _tmpContentJson = _cursor.getString(_cursorIndexOfContentJson);
                }
                // The constructor arguments are positional, so their order must match the
                // BritenixProfile constructor. Swapping two String columns here would compile but
                // mix up the fields.
                _item = new BritenixProfile(_tmpKey,_tmpType,_tmpKbGroupKey,_tmpUnlocked,_tmpContentJson);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, and both steps run even
            // when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BritenixProfile> getProfilesByGroupKey(final String baseKbGroupKey) {
        // Matches profiles by kbGroupKey, with no ordering clause and no row limit.
        final String _sql = "SELECT * FROM britenix_profile WHERE kbGroupKey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument is bound as NULL, and kbGroupKey = NULL is never true. A null group key
        // therefore returns an empty list rather than the profiles that have no group.
        if (baseKbGroupKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, baseKbGroupKey);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfKbGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupKey");
            final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked");
            final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "contentJson");
            final List<BritenixProfile> _result = new ArrayList<BritenixProfile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BritenixProfile _item;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpKbGroupKey;
                if (_cursor.isNull(_cursorIndexOfKbGroupKey)) {
                    _tmpKbGroupKey = null;
                } else {
                    _tmpKbGroupKey = _cursor.getString(_cursorIndexOfKbGroupKey);
                }
                final boolean _tmpUnlocked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUnlocked);
                _tmpUnlocked = _tmp != 0;
                final String _tmpContentJson;
                if (_cursor.isNull(_cursorIndexOfContentJson)) {
                    _tmpContentJson = null;
                } else {
                    _tmpContentJson = _cursor.getString(_cursorIndexOfContentJson);
                }
                _item = new BritenixProfile(_tmpKey,_tmpType,_tmpKbGroupKey,_tmpUnlocked,_tmpContentJson);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BritenixKbGroup> getKbGroupsByType(final int type) {
        // Returns all kb groups of one type, unsorted and without a row limit.
        final String _sql = "SELECT * FROM britenix_kb_group WHERE type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKbGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupKey");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfKbGroupTab = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupTab");
            final int _cursorIndexOfKbGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupTitle");
            final List<BritenixKbGroup> _result = new ArrayList<BritenixKbGroup>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BritenixKbGroup _item;
                final String _tmpKbGroupKey;
                if (_cursor.isNull(_cursorIndexOfKbGroupKey)) {
                    _tmpKbGroupKey = null;
                } else {
                    _tmpKbGroupKey = _cursor.getString(_cursorIndexOfKbGroupKey);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpKbGroupTab;
                if (_cursor.isNull(_cursorIndexOfKbGroupTab)) {
                    _tmpKbGroupTab = null;
                } else {
                    _tmpKbGroupTab = _cursor.getString(_cursorIndexOfKbGroupTab);
                }
                final String _tmpKbGroupTitle;
                if (_cursor.isNull(_cursorIndexOfKbGroupTitle)) {
                    _tmpKbGroupTitle = null;
                } else {
                    _tmpKbGroupTitle = _cursor.getString(_cursorIndexOfKbGroupTitle);
                }
                // The four values go to BritenixKbGroup by position. kbGroupTab and kbGroupTitle
                // are both Strings, so swapping them would compile and mix up the fields.
                _item = new BritenixKbGroup(_tmpKbGroupKey,_tmpType,_tmpKbGroupTab,_tmpKbGroupTitle);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BritenixRecent> getRecentByType(final int type) {
        // Only the 100 rows with the largest createAt are returned, newest first. With 150 recents
        // of type 3, the 50 oldest are left out. Rows that share a createAt have no defined order
        // among themselves.
        final String _sql = "SELECT * FROM britenix_recent WHERE type = ? ORDER BY createAt DESC LIMIT 100";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
            final List<BritenixRecent> _result = new ArrayList<BritenixRecent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BritenixRecent _item;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpCreateAt;
                // createAt is read with getLong so it keeps the full 64-bit value the insert
                // bound.
                _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                _item = new BritenixRecent(_tmpKey,_tmpType,_tmpContent,_tmpCreateAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BritenixRecent> getRecentByTypes(final int type1, final int type2) {
        // Either type matches, and the 100-row limit applies to the combined result, not to each
        // type. With 80 recents of type1 and 80 of type2, only the 100 newest of those 160 come
        // back. Passing the same value twice behaves like getRecentByType.
        final String _sql = "SELECT * FROM britenix_recent WHERE type = ? OR type = ?  ORDER BY createAt DESC LIMIT 100";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type1);
        // The second argument goes to parameter 2, the second ? in the SQL.
        _argIndex = 2;
        _statement.bindLong(_argIndex, type2);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
            final List<BritenixRecent> _result = new ArrayList<BritenixRecent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BritenixRecent _item;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpCreateAt;
                _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                _item = new BritenixRecent(_tmpKey,_tmpType,_tmpContent,_tmpCreateAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public BritenixProfile getProfileByKey(final String key) {
        // Looks up a single profile by key. A null key matches no row and leads to a null result.
        final String _sql = "SELECT * FROM britenix_profile WHERE key = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfKbGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupKey");
            final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked");
            final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "contentJson");
            final BritenixProfile _result;
            // Only the first row is read, and any further matching rows are ignored. When no row
            // matches, the method returns null rather than throwing.
            if (_cursor.moveToFirst()) {
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpKbGroupKey;
                if (_cursor.isNull(_cursorIndexOfKbGroupKey)) {
                    _tmpKbGroupKey = null;
                } else {
                    _tmpKbGroupKey = _cursor.getString(_cursorIndexOfKbGroupKey);
                }
                final boolean _tmpUnlocked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUnlocked);
                _tmpUnlocked = _tmp != 0;
                final String _tmpContentJson;
                if (_cursor.isNull(_cursorIndexOfContentJson)) {
                    _tmpContentJson = null;
                } else {
                    _tmpContentJson = _cursor.getString(_cursorIndexOfContentJson);
                }
                _result = new BritenixProfile(_tmpKey,_tmpType,_tmpKbGroupKey,_tmpUnlocked,_tmpContentJson);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BritenixItemProfile> getItemProfilesByType(final int type) {
        // The sourceType filter is fixed at 1 in the SQL, so rows with any other sourceType are
        // never returned here even when their type matches. At most 100 rows come back, newest
        // createAt first.
        final String _sql = "SELECT * FROM britenix_item_profile WHERE type = ? AND sourceType = 1 ORDER BY createAt DESC LIMIT 100";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfContentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "contentKey");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
            final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
            final int _cursorIndexOfGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupKey");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
            final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final List<BritenixItemProfile> _result = new ArrayList<BritenixItemProfile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BritenixItemProfile _item;
                final String _tmpContentKey;
                if (_cursor.isNull(_cursorIndexOfContentKey)) {
                    _tmpContentKey = null;
                } else {
                    _tmpContentKey = _cursor.getString(_cursorIndexOfContentKey);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final int _tmpLock;
                _tmpLock = _cursor.getInt(_cursorIndexOfLock);
                final int _tmpSourceType;
                _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
                final String _tmpGroupKey;
                if (_cursor.isNull(_cursorIndexOfGroupKey)) {
                    _tmpGroupKey = null;
                } else {
                    _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
                }
                final long _tmpCreateAt;
                _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                final long _tmpUpdateAt;
                _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
                final String _tmpExtra;
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    _tmpExtra = null;
                } else {
                    _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                }
                // The ten values are passed by position, as in the profile readers. contentKey,
                // name, content, groupKey and extra are all Strings, so a swap among them would
                // still compile.
                _item = new BritenixItemProfile(_tmpContentKey,_tmpName,_tmpType,_tmpContent,_tmpLock,_tmpSourceType,_tmpGroupKey,_tmpCreateAt,_tmpUpdateAt,_tmpExtra);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BritenixItemProfile> getItemProfilesByGroupKey(final String groupKey) {
        // Returns every item in the group, newest createAt first. Unlike getItemProfilesByType,
        // this query has no row limit and no sourceType filter.
        final String _sql = "SELECT * FROM britenix_item_profile WHERE groupKey = ? ORDER BY createAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null groupKey is bound as NULL and matches no row, so it yields an empty list.
        if (groupKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupKey);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfContentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "contentKey");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
            final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
            final int _cursorIndexOfGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupKey");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
            final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final List<BritenixItemProfile> _result = new ArrayList<BritenixItemProfile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BritenixItemProfile _item;
                final String _tmpContentKey;
                if (_cursor.isNull(_cursorIndexOfContentKey)) {
                    _tmpContentKey = null;
                } else {
                    _tmpContentKey = _cursor.getString(_cursorIndexOfContentKey);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final int _tmpLock;
                _tmpLock = _cursor.getInt(_cursorIndexOfLock);
                final int _tmpSourceType;
                _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
                final String _tmpGroupKey;
                if (_cursor.isNull(_cursorIndexOfGroupKey)) {
                    _tmpGroupKey = null;
                } else {
                    _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
                }
                final long _tmpCreateAt;
                _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                final long _tmpUpdateAt;
                _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
                final String _tmpExtra;
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    _tmpExtra = null;
                } else {
                    _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                }
                _item = new BritenixItemProfile(_tmpContentKey,_tmpName,_tmpType,_tmpContent,_tmpLock,_tmpSourceType,_tmpGroupKey,_tmpCreateAt,_tmpUpdateAt,_tmpExtra);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Returns an empty list because every column maps directly to a String, an int, a long or
        // a boolean stored as an int, so no type converter is needed.
        return Collections.emptyList();
    }
}
