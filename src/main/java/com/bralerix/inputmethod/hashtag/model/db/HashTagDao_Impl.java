/*
 * Implements HashTagDao on a Room database, storing HashTagItemData rows in the table
 * hash_tag_list and finding them by the `key` column. The constructor builds one insert, one
 * delete and one update adapter. Each adapter binds an item's fields to its SQL placeholders. The
 * three write methods run their adapter inside a transaction. The three read methods acquire a
 * pooled query, map the cursor rows to items, then close the cursor and release the query.
 */
package com.bralerix.inputmethod.hashtag.model.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HashTagDao_Impl implements HashTagDao {
    /**
     * The database every method runs against; all three adapters are created on it, so they share
     * its connection and transactions.
     */
    private final RoomDatabase __db;

    private final EntityDeletionOrUpdateAdapter<HashTagItemData> __deletionAdapterOfHashTagItemData;

    private final EntityInsertionAdapter<HashTagItemData> __insertionAdapterOfHashTagItemData;

    private final EntityDeletionOrUpdateAdapter<HashTagItemData> __updateAdapterOfHashTagItemData;

    public HashTagDao_Impl(@NonNull RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfHashTagItemData = new EntityInsertionAdapter<HashTagItemData>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                // On a constraint conflict SQLite deletes the conflicting row and inserts this one
                // instead of failing, so inserting an existing item overwrites it.
                return "INSERT OR REPLACE INTO `hash_tag_list` (`key`,`title`,`content`,`type`,`lockType`,`lock`,`extra`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull HashTagItemData value) {
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getContent());
                }
                stmt.bindLong(4, value.getType());
                stmt.bindLong(5, value.getLockType());
                stmt.bindLong(6, value.getLock());
                if (value.getExtra() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getExtra());
                }
            }
        };
        this.__deletionAdapterOfHashTagItemData = new EntityDeletionOrUpdateAdapter<HashTagItemData>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Rows are matched on `key` alone, so the other fields of the item passed in do
                // not affect which row is removed.
                return "DELETE FROM `hash_tag_list` WHERE `key` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull HashTagItemData value) {
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
            }
        };
        this.__updateAdapterOfHashTagItemData = new EntityDeletionOrUpdateAdapter<HashTagItemData>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Every column is rewritten, including `key`, for the row whose `key` equals
                // placeholder 8.
                return "UPDATE OR REPLACE `hash_tag_list` SET `key` = ?,`title` = ?,`content` = ?,`type` = ?,`lockType` = ?,`lock` = ?,`extra` = ? WHERE `key` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull HashTagItemData value) {
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getContent());
                }
                stmt.bindLong(4, value.getType());
                stmt.bindLong(5, value.getLockType());
                stmt.bindLong(6, value.getLock());
                if (value.getExtra() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getExtra());
                }
                // The WHERE value also comes from getKey, so an item with key "a" runs SET
                // `key`='a' … WHERE `key`='a'. An update therefore cannot rename a key, and an
                // item whose key has no row changes nothing.
                if (value.getKey() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getKey());
                }
            }
        };
    }

    /**
     * Every column maps to a String or an int, so the DAO needs no type converters.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteItem(HashTagItemData itemData) {
        // Room's guard against running this blocking call inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The affected-row count returned by handle is discarded, so deleting a key that is
            // not stored is silently a no-op.
            this.__deletionAdapterOfHashTagItemData.handle(itemData);
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; if the adapter
            // throws, the transaction is rolled back and the exception propagates.
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertItem(HashTagItemData itemData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The new row id returned by insert is discarded.
            this.__insertionAdapterOfHashTagItemData.insert(itemData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int queryCount() {
        // COUNT(title) skips rows whose title is NULL. With three rows, one of them with a NULL
        // title, the result is 2 rather than 3.
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT COUNT(title) FROM hash_tag_list", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, sql, false, null);
        try {
            // An aggregate query yields one row even on an empty table, so the 0 fallback covers
            // only a cursor with no rows at all.
            if (_cursor.moveToFirst()) {
                return _cursor.getInt(0);
            }
            return 0;
        } finally {
            // Closing the cursor and returning the query to Room's pool happen in finally, so a
            // failed read leaks neither.
            _cursor.close();
            sql.release();
        }
    }

    @Override
    public HashTagItemData queryItem(String key) {
        String str;
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM hash_tag_list WHERE `key` = ?", 1);
        // A null key binds SQL NULL, and `key` = NULL is never true, so a null key always yields a
        // null result.
        if (key == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, key);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, sql, false, null);
        try {
            // Column positions are looked up by name, which throws if a column is missing, so the
            // column order of SELECT * does not matter.
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
            int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
            int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            HashTagItemData _result = null;
            // Only the first matching row is mapped; when no row matches, null is returned.
            if (_cursor.moveToFirst()) {
                String _tmpKey = _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                int _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
                int _tmpLock = _cursor.getInt(_cursorIndexOfLock);
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    str = null;
                } else {
                    str = _cursor.getString(_cursorIndexOfExtra);
                }
                _result = new HashTagItemData(_tmpKey, _tmpTitle, _tmpContent, _tmpType, _tmpLockType, _tmpLock, str);
            }
            return _result;
        } finally {
            _cursor.close();
            sql.release();
        }
    }

    @Override
    public List<HashTagItemData> queryList() {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM hash_tag_list", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, sql, false, null);
        try {
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
            int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
            int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            // The list is sized to the row count, and an empty table gives an empty list rather
            // than null.
            List<HashTagItemData> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, including
            // the first.
            while (_cursor.moveToNext()) {
                String _tmpKey = _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                String str = null;
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                int _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
                int _tmpLock = _cursor.getInt(_cursorIndexOfLock);
                if (!_cursor.isNull(_cursorIndexOfExtra)) {
                    str = _cursor.getString(_cursorIndexOfExtra);
                }
                _result.add(new HashTagItemData(_tmpKey, _tmpTitle, _tmpContent, _tmpType, _tmpLockType, _tmpLock, str));
            }
            return _result;
        } finally {
            _cursor.close();
            sql.release();
        }
    }

    @Override
    public void updateItem(HashTagItemData itemData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If no row has the item's key, handle changes nothing and no error is raised.
            this.__updateAdapterOfHashTagItemData.handle(itemData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
