/*
 * Keeps LimitLockedData rows in limit_locked_list through Room. Insert, update and delete adapters
 * are built once in the constructor, and each write method wraps one adapter call in its own
 * transaction. queryList reads every row and maps key, type, name and status back through the
 * four-argument constructor, in the order the writes bind them. Insert replaces on a conflict but
 * update aborts, so the two writes handle clashes differently.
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

import com.bralerix.app.data.model.limit.LimitLockedData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Access to the limit_locked_list table. Each write runs in its own transaction; each read closes its cursor and releases its
 * query in a finally block.
 */
public final class LimitLockedDao_Impl implements LimitLockedDao {
    /**
     * The one database used by all three adapters and the query.
     */
    private final RoomDatabase __db;

    /**
     * Compiled once and reused; it binds key, type and name as nullable strings and status as a
     * number.
     */
    private final EntityInsertionAdapter<LimitLockedData> __insertionAdapterOfLimitLockedData;

    /**
     * Matches on the bound key only, so the other fields of the item do not matter.
     */
    private final EntityDeletionOrUpdateAdapter<LimitLockedData> __deletionAdapterOfLimitLockedData;

    /**
     * Rewrites the row whose key equals the item's key; a key with no row changes nothing.
     */
    private final EntityDeletionOrUpdateAdapter<LimitLockedData> __updateAdapterOfLimitLockedData;

    /**
     * Every adapter is built here against this database.
     */
    public LimitLockedDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLimitLockedData = new EntityInsertionAdapter<LimitLockedData>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE: a row with the same key is replaced instead of failing.
                return "INSERT OR REPLACE INTO `limit_locked_list` (`key`,`type`,`name`,`status`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final LimitLockedData value) {
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
                if (value.getType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getType());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                // status is a primitive and is bound without a null check; the three text fields
                // bind NULL when absent.
                statement.bindLong(4, value.getStatus());
            }
        };
        this.__deletionAdapterOfLimitLockedData = new EntityDeletionOrUpdateAdapter<LimitLockedData>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Rows are matched on the primary key alone.
                return "DELETE FROM `limit_locked_list` WHERE `key` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final LimitLockedData value) {
                // A null key binds NULL, which matches no row in SQL, so nothing is deleted.
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
            }
        };
        // With OR ABORT, a constraint violation makes the statement throw and undo its own change;
        // update then skips setTransactionSuccessful and the whole transaction rolls back.
        this.__updateAdapterOfLimitLockedData = new EntityDeletionOrUpdateAdapter<LimitLockedData>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Placeholder 5 is the WHERE key and carries the same value as the key column.
                return "UPDATE OR ABORT `limit_locked_list` SET `key` = ?,`type` = ?,`name` = ?,`status` = ? WHERE `key` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final LimitLockedData value) {
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
                if (value.getType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getType());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                statement.bindLong(4, value.getStatus());
                // The WHERE key comes from the same getter as the SET key, so an update can never
                // move a row to a different key.
                if (value.getKey() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getKey());
                }
            }
        };
    }

    /**
     * All four columns are Strings or an int, so no type converter is listed.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Adds the row or replaces one with the same key; if the adapter throws, endTransaction rolls
     * the write back.
     */
    @Override
    public void insert(final LimitLockedData limitLockedData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLimitLockedData.insert(limitLockedData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final LimitLockedData limitLockedData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The updated-row count is ignored, so a caller cannot tell a missing key from a real
            // change.
            __updateAdapterOfLimitLockedData.handle(limitLockedData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every row with no ORDER BY, so order is unspecified; an empty table gives an empty
     * list, not null.
     */
    @Override
    public List<LimitLockedData> queryList() {
        final String _sql = "SELECT * FROM limit_locked_list";
        // No placeholders, so zero argument slots; it is released in finally and must not be used
        // after.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor is read in place rather than copied first, and no cancellation signal is
        // passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The four indexes are looked up once; a missing column throws instead of returning
            // -1.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<LimitLockedData> _result = new ArrayList<LimitLockedData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LimitLockedData _item;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                // status is read without an isNull check because it feeds an int constructor
                // parameter.
                final int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                // Arguments follow the insert's column order: key, type, name, status.
                _item = new LimitLockedData(_tmpKey,_tmpType,_tmpName,_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(final LimitLockedData limitLockedData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The removed-row count is discarded, so deleting an item whose key is not stored
            // passes silently.
            __deletionAdapterOfLimitLockedData.handle(limitLockedData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
