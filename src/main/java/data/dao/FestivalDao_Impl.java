/*
 * Keeps FestivalItem rows in the festival table through Room. An insert adapter and a delete
 * adapter are built once in the constructor, and insert and delete each wrap one of them in a
 * transaction. There is no update adapter, so inserting an item under a stored key, which replaces
 * that row, is how an item's fields change. getAll and getByLanAndCategory build pooled queries,
 * resolve the six column indexes once and map each row back through FestivalItem's six-argument
 * constructor, in the order the insert binds.
 */
package data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import halloween.data.module.FestivalItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Access to the festival table. Each write runs in its own transaction; each read closes its cursor and releases its
 * query in a finally block.
 */
public final class FestivalDao_Impl implements FestivalDao {
    /**
     * The one database used by both adapters and both queries.
     */
    private final RoomDatabase __db;

    /**
     * Compiled once and reused; it binds key, lan, content, category, time and extra to
     * placeholders 1 to 6.
     */
    private final EntityInsertionAdapter<FestivalItem> __insertionAdapterOfFestivalItem;

    /**
     * Binds only the key, so which row is removed depends on that one field.
     */
    private final EntityDeletionOrUpdateAdapter<FestivalItem> __deletionAdapterOfFestivalItem;


    /**
     * Both adapters are tied to this database when they are built here.
     */
    public FestivalDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFestivalItem = new EntityInsertionAdapter<FestivalItem>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE: a row with the same key is replaced instead of failing.
                return "INSERT OR REPLACE INTO `festival` (`key`,`lan`,`content`,`category`,`time`,`extra`) VALUES (?,?,?,?,?,?)";
            }

            // Five nullable strings bind NULL when absent; time is the only primitive and is bound
            // as a long with no null check.
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final FestivalItem value) {
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
                if (value.getLan() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getLan());
                }
                if (value.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getContent());
                }
                if (value.getCategory() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCategory());
                }
                statement.bindLong(5, value.getTime());
                if (value.getExtra() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getExtra());
                }
            }
        };
        this.__deletionAdapterOfFestivalItem = new EntityDeletionOrUpdateAdapter<FestivalItem>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Rows are matched on the primary key alone.
                return "DELETE FROM `festival` WHERE `key` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final FestivalItem value) {
                // A null key binds NULL, and key = NULL is never true in SQL, so such an item
                // deletes nothing.
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
            }
        };
    }

    /**
     * Every column maps to a String or a long, so no type converter is listed.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * If binding or executing throws, setTransactionSuccessful is skipped and endTransaction rolls
     * the insert back.
     */
    @Override
    public void insert(final FestivalItem festivalItem) {
        // Rejects a call from a coroutine context inherited from a suspending transaction before
        // any transaction opens.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFestivalItem.insert(festivalItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Reads the whole table with no filter and no ORDER BY, so order is unspecified; an empty
     * table gives an empty list.
     */
    @Override
    public List<FestivalItem> getAll() {
        final String _sql = "SELECT * FROM festival";
        // Pooled query with no argument slots; it is released in finally, after which it must not
        // be touched.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor is read in place rather than copied first, and no cancellation signal is
        // passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved once before the loop; a missing column throws instead of
            // returning -1.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final List<FestivalItem> _result = new ArrayList<FestivalItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FestivalItem _item;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpLan;
                if (_cursor.isNull(_cursorIndexOfLan)) {
                    _tmpLan = null;
                } else {
                    _tmpLan = _cursor.getString(_cursorIndexOfLan);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                // time is the only non-text column and is read as a long with no isNull check.
                final long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final String _tmpExtra;
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    _tmpExtra = null;
                } else {
                    _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                }
                // Constructor arguments follow the insert's column order: key, lan, content,
                // category, time, extra.
                _item = new FestivalItem(_tmpKey,_tmpLan,_tmpContent,_tmpCategory,_tmpTime,_tmpExtra);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Both values must match for a row to be returned. With lan "en" and category "x", a row with
     * lan "en" and category "y" is left out. A null for either binds NULL, which never equals
     * anything, so the result is an empty list.
     */
    @Override
    public List<FestivalItem> getByLanAndCategory(final String lan, final String category) {
        final String _sql = "SELECT * FROM festival WHERE (`lan` = ? And `category` = ?)";
        // Two argument slots, filled by position: lan goes in slot 1 and category in slot 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (lan == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, lan);
        }
        // Moving _argIndex to 2 puts category on the second placeholder; swapping the two binds
        // would swap the filters.
        _argIndex = 2;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            // Pre-sized to the row count; with no match the loop is skipped and an empty list is
            // returned.
            final List<FestivalItem> _result = new ArrayList<FestivalItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FestivalItem _item;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpLan;
                if (_cursor.isNull(_cursorIndexOfLan)) {
                    _tmpLan = null;
                } else {
                    _tmpLan = _cursor.getString(_cursorIndexOfLan);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final String _tmpExtra;
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    _tmpExtra = null;
                } else {
                    _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                }
                // Same constructor order as getAll, so both reads build identical items from
                // identical rows.
                _item = new FestivalItem(_tmpKey,_tmpLan,_tmpContent,_tmpCategory,_tmpTime,_tmpExtra);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(final FestivalItem festivalItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The removed-row count is discarded, so deleting an item whose key is not stored
            // passes silently.
            __deletionAdapterOfFestivalItem.handle(festivalItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
