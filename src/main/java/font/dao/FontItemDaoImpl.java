/*
 * Stores and reads FontItemData records in the font_list table of a Room database. The constructor
 * builds three statement adapters: insert-or-replace, delete by key and update by key. Each
 * adapter turns an entity's six fields into bound SQL parameters, and each write method wraps one
 * adapter call in its own transaction. The read methods run a SELECT, find columns by name and
 * copy each row into a new FontItemData, turning NULL text columns into Java nulls. Every method
 * first checks it is not inside a suspending transaction, and every query frees its cursor and
 * pooled statement in a finally block.
 */
package font.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.handwriting.model.FontItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FontItemDaoImpl implements FontItemDao {
    /**
     * Shared by all adapters and queries: the adapters compile their SQL against it, and the write
     * methods open and close transactions on it.
     */
    private final RoomDatabase __db;

    /**
     * Holds the reusable INSERT OR REPLACE statement; bind fills its six placeholders from one
     * entity, in the same column order as the SQL.
     */
    private final EntityInsertionAdapter<FontItemData> __insertionAdapterOfFontItemData;

    /**
     * Matches rows by the entity's key alone; the other fields of the passed entity play no part
     * in which row is deleted.
     */
    private final EntityDeletionOrUpdateAdapter<FontItemData> __deletionAdapterOfFontItemData;

    /**
     * Overwrites the columns of the row whose key equals the entity's key.
     */
    private final EntityDeletionOrUpdateAdapter<FontItemData> __updateAdapterOfFontItemData;

    public FontItemDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFontItemData = new EntityInsertionAdapter<FontItemData>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // With OR REPLACE, a new row that clashes with an existing row on a unique or
                // primary-key constraint removes the old row first. Inserting twice with the same
                // constrained value therefore leaves one row holding the latest values instead of
                // throwing.
                return "INSERT OR REPLACE INTO `font_list` (`key`,`name`,`time`,`jsonInfo`,`lock`,`extra`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final FontItemData entity) {
                // Placeholder indexes are 1-based and follow the column list in createQuery. A
                // null string is bound as SQL NULL because Android's bindString rejects a null
                // argument.
                if (entity.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKey());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                // time and lock are primitives, so they are bound directly with no null branch;
                // lock is bound as a long here and read back with getInt in the queries below.
                statement.bindLong(3, entity.getTime());
                if (entity.getJsonInfo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getJsonInfo());
                }
                statement.bindLong(5, entity.getLock());
                if (entity.getExtra() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getExtra());
                }
            }
        };
        this.__deletionAdapterOfFontItemData = new EntityDeletionOrUpdateAdapter<FontItemData>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // In SQL a comparison with = never matches NULL, so deleting an entity whose key
                // is null removes nothing.
                return "DELETE FROM `font_list` WHERE `key` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final FontItemData entity) {
                if (entity.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKey());
                }
            }
        };
        this.__updateAdapterOfFontItemData = new EntityDeletionOrUpdateAdapter<FontItemData>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The key is bound both as the new value (placeholder 1) and in the WHERE clause
                // (placeholder 7), so update cannot change a row's key. It finds the row by the
                // entity's current key and rewrites the other columns. If no row has that key,
                // nothing is written and no row is inserted. OR REPLACE means that if the new
                // values clash with a different row on a unique constraint, that other row is
                // deleted rather than the update failing.
                return "UPDATE OR REPLACE `font_list` SET `key` = ?,`name` = ?,`time` = ?,`jsonInfo` = ?,`lock` = ?,`extra` = ? WHERE `key` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final FontItemData entity) {
                if (entity.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKey());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                statement.bindLong(3, entity.getTime());
                if (entity.getJsonInfo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getJsonInfo());
                }
                statement.bindLong(5, entity.getLock());
                if (entity.getExtra() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getExtra());
                }
                // Placeholder 7 repeats the key for the WHERE clause; a null key binds NULL, which
                // matches no row.
                if (entity.getKey() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getKey());
                }
            }
        };
    }

    @Override
    public void insert(final FontItemData fontItemData) {
        // Rejects the call when it comes from the coroutine context of a suspending transaction,
        // where Room forbids this blocking access.
        this.__db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. If the adapter throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the change back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFontItemData.insert(fontItemData);
            this.__db.setTransactionSuccessful();
        } finally {
            // Must run even on failure; otherwise the transaction would stay open on this
            // connection.
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final FontItemData fontItemData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the entity's key and executes the DELETE; the count of affected rows it
            // returns is not passed on to the caller.
            this.__deletionAdapterOfFontItemData.handle(fontItemData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final FontItemData items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Same transaction pattern as insert; the row to change is found by key, as the update
            // adapter's SQL shows.
            this.__updateAdapterOfFontItemData.handle(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * There is no ORDER BY, so the order of the rows is whatever SQLite returns and should not be
     * relied on; getAllOrderedByTime gives a fixed order.
     */
    @Override
    public List<FontItemData> getAll() {
        final String _sql = "SELECT * FROM font_list";
        // acquire takes a statement from Room's shared pool, sized here for zero arguments. It has
        // to be released only after the cursor is done, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false asks for the live cursor rather than an in-memory copy, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name because SELECT * promises no fixed column order. A
            // missing column makes getColumnIndexOrThrow throw, so a schema mismatch shows up at
            // the first read.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfJsonInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonInfo");
            final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            // Presized to the row count; an empty table yields an empty list, never null.
            final List<FontItemData> _result = new ArrayList<FontItemData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FontItemData _item;
                final String _tmpKey;
                // Each nullable text column is tested with isNull and mapped to a Java null
                // explicitly.
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final long _tmpTime;
                // time and lock are read without a null check, straight into primitive values.
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final String _tmpJsonInfo;
                if (_cursor.isNull(_cursorIndexOfJsonInfo)) {
                    _tmpJsonInfo = null;
                } else {
                    _tmpJsonInfo = _cursor.getString(_cursorIndexOfJsonInfo);
                }
                final int _tmpLock;
                _tmpLock = _cursor.getInt(_cursorIndexOfLock);
                final String _tmpExtra;
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    _tmpExtra = null;
                } else {
                    _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                }
                // Argument order must match FontItemData's constructor: key, name, time, jsonInfo,
                // lock, extra.
                _item = new FontItemData(_tmpKey,_tmpName,_tmpTime,_tmpJsonInfo,_tmpLock,_tmpExtra);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled statement is released, and both steps run
            // even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FontItemData> getAllOrderedByTime() {
        // DESC puts the largest time first: rows with times 5, 9 and 7 come back as 9, 7, 5. Rows
        // with equal times have no guaranteed order among themselves.
        final String _sql = "SELECT * FROM font_list ORDER BY time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfJsonInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonInfo");
            final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final List<FontItemData> _result = new ArrayList<FontItemData>(_cursor.getCount());
            // The row mapping is the same as in getAll; a change to the columns has to be made in
            // this loop, in getAll and in findByKey.
            while (_cursor.moveToNext()) {
                final FontItemData _item;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final String _tmpJsonInfo;
                if (_cursor.isNull(_cursorIndexOfJsonInfo)) {
                    _tmpJsonInfo = null;
                } else {
                    _tmpJsonInfo = _cursor.getString(_cursorIndexOfJsonInfo);
                }
                final int _tmpLock;
                _tmpLock = _cursor.getInt(_cursorIndexOfLock);
                final String _tmpExtra;
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    _tmpExtra = null;
                } else {
                    _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                }
                _item = new FontItemData(_tmpKey,_tmpName,_tmpTime,_tmpJsonInfo,_tmpLock,_tmpExtra);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int count() {
        // COUNT(name) counts only rows whose name is not NULL. With three rows, one of them with a
        // NULL name, the result is 2, so it can be lower than getAll().size().
        final String _sql = "SELECT COUNT(name) FROM font_list";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _result;
            // An aggregate query yields one row; the 0 fallback covers a cursor that has no rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public FontItemData findByKey(final String key) {
        final String _sql = "SELECT * FROM font_list WHERE key = ?";
        // One placeholder, so the pooled statement is taken with one argument slot, and index 1
        // addresses it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key is bound as NULL, and key = NULL matches nothing in SQL, so findByKey(null)
        // returns null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfJsonInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonInfo");
            final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final FontItemData _result;
            // Only the first matching row is mapped; if several rows share the key, the rest are
            // ignored. With no match the method returns null, so callers must handle that case.
            if (_cursor.moveToFirst()) {
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final String _tmpJsonInfo;
                if (_cursor.isNull(_cursorIndexOfJsonInfo)) {
                    _tmpJsonInfo = null;
                } else {
                    _tmpJsonInfo = _cursor.getString(_cursorIndexOfJsonInfo);
                }
                final int _tmpLock;
                _tmpLock = _cursor.getInt(_cursorIndexOfLock);
                final String _tmpExtra;
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    _tmpExtra = null;
                } else {
                    _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                }
                _result = new FontItemData(_tmpKey,_tmpName,_tmpTime,_tmpJsonInfo,_tmpLock,_tmpExtra);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list: every column maps to a String, long or int, so this DAO needs no
     * TypeConverter classes.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
