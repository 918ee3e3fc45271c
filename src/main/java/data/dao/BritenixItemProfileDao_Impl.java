/*
 * Stores and reads BritenixItemProfile rows through Room. Three adapters, built once in the
 * constructor, hold the insert, update and delete SQL and copy an item's ten fields onto numbered
 * placeholders. The insert, update and delete methods each wrap one adapter call in a transaction
 * on the shared database. The two reads build their own pooled queries with the sourceType filter
 * fixed in the SQL, look up every column index once, and turn each cursor row back into a profile
 * through the ten-argument constructor. That constructor takes its arguments in the same column
 * order the writes bind.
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

import com.bralerix.app.data.model.britenix.BritenixItemProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Access to the britenix_item_profile table (DIY text art rows have sourceType 2). Each write runs in its own transaction; each read closes its cursor and releases its
 * query in a finally block.
 */
public final class BritenixItemProfileDao_Impl implements BritenixItemProfileDao {
    /**
     * The one database used by all three adapters and both queries; it is stored before the
     * adapters are built because each of them needs it.
     */
    private final RoomDatabase __db;

    /**
     * Built once; Room's adapter keeps its compiled INSERT statement and reuses it on later calls
     * instead of compiling it again.
     */
    private final EntityInsertionAdapter<BritenixItemProfile> __insertionAdapterOfBritenixItemProfile;

    /**
     * Binds only the item's contentKey, so the item's other fields play no part in choosing which
     * row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<BritenixItemProfile> __deletionAdapterOfBritenixItemProfile;

    /**
     * Rewrites all ten columns of the row whose contentKey equals the item's. An item whose key
     * has no row changes nothing and adds nothing, unlike insert.
     */
    private final EntityDeletionOrUpdateAdapter<BritenixItemProfile> __updateAdapterOfBritenixItemProfile;

    /**
     * Every adapter is created here against this database, so none of them can run against another
     * one.
     */
    public BritenixItemProfileDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBritenixItemProfile = new EntityInsertionAdapter<BritenixItemProfile>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE: a row with the same key is replaced instead of failing.
                return "INSERT OR REPLACE INTO `britenix_item_profile` (`contentKey`,`name`,`type`,`content`,`lock`,`sourceType`,`groupKey`,`createAt`,`updateAt`,`extra`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder order must match the column list in createQuery, from 1 for contentKey
            // to 10 for extra. Nullable strings bind SQL NULL when absent, while type, lock,
            // sourceType and the two times are primitives bound directly.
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
                statement.bindLong(5, value.getLock());
                statement.bindLong(6, value.getSourceType());
                if (value.getGroupKey() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getGroupKey());
                }
                // createAt and updateAt are stored exactly as the item holds them; nothing here
                // stamps the current time, so the caller must set both.
                statement.bindLong(8, value.getCreateAt());
                statement.bindLong(9, value.getUpdateAt());
                if (value.getExtra() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getExtra());
                }
            }
        };
        this.__deletionAdapterOfBritenixItemProfile = new EntityDeletionOrUpdateAdapter<BritenixItemProfile>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Rows are matched on the primary key alone.
                return "DELETE FROM `britenix_item_profile` WHERE `contentKey` = ?";
            }

            // A null contentKey binds NULL, and NULL never equals anything in SQL, so deleting
            // such an item removes no row.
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
        // With OR REPLACE, if the rewritten row breaks a uniqueness constraint, SQLite deletes the
        // conflicting rows and keeps this one instead of failing the update.
        this.__updateAdapterOfBritenixItemProfile = new EntityDeletionOrUpdateAdapter<BritenixItemProfile>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Placeholder 11 is the WHERE key and carries the same value as the key column.
                return "UPDATE OR REPLACE `britenix_item_profile` SET `contentKey` = ?,`name` = ?,`type` = ?,`content` = ?,`lock` = ?,`sourceType` = ?,`groupKey` = ?,`createAt` = ?,`updateAt` = ?,`extra` = ? WHERE `contentKey` = ?";
            }

            // Binds the same ten values in the same order as the insert adapter, then binds the
            // key once more for the WHERE clause.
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
                statement.bindLong(5, value.getLock());
                statement.bindLong(6, value.getSourceType());
                if (value.getGroupKey() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getGroupKey());
                }
                statement.bindLong(8, value.getCreateAt());
                statement.bindLong(9, value.getUpdateAt());
                if (value.getExtra() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getExtra());
                }
                // Both the SET key and the WHERE key come from the same getter, so this update can
                // never move a row to a new key; changing a key takes a delete followed by an
                // insert.
                if (value.getContentKey() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getContentKey());
                }
            }
        };
    }

    /**
     * Every column maps to a String or an integer value, so no type converter is listed.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Adds the item, or overwrites the stored row with the same key; the row id that the adapter
     * produces is dropped.
     */
    @Override
    public void insert(final BritenixItemProfile item) {
        // Fails before any transaction opens when called from a coroutine context inherited from a
        // suspending transaction while this thread holds none.
        __db.assertNotSuspendingTransaction();
        // If the caller already holds a transaction, this one nests inside it, and the write only
        // commits when the outer transaction does.
        __db.beginTransaction();
        try {
            __insertionAdapterOfBritenixItemProfile.insert(item);
            // Reached only if the adapter did not throw; on an exception this is skipped and
            // endTransaction rolls the write back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final BritenixItemProfile item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of changed rows, which is ignored here, so a caller cannot
            // tell a missing key from a successful update.
            __updateAdapterOfBritenixItemProfile.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The filter value is written into the SQL, so callers cannot ask for another source type.
     * There is no ORDER BY, so list order is whatever SQLite yields.
     */
    @Override
    public List<BritenixItemProfile> getAllBySourceType() {
        final String _sql = "SELECT * FROM britenix_item_profile WHERE sourceType = 2";
        // The query has no placeholders, so it takes zero argument slots. The pooled object goes
        // back to the pool through release in finally and must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is read in place rather than copied first; null means no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up once, outside the loop; a missing column throws
            // IllegalArgumentException instead of yielding -1.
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
            // The list is pre-sized to the row count; with no matching rows the loop never runs
            // and an empty list, not null, comes back.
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
                // Integer columns are read without an isNull check, unlike the text columns,
                // because they feed primitive constructor parameters.
                final int _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final int _tmpLock = _cursor.getInt(_cursorIndexOfLock);
                final int _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
                final String _tmpGroupKey;
                if (_cursor.isNull(_cursorIndexOfGroupKey)) {
                    _tmpGroupKey = null;
                } else {
                    _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
                }
                final long _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                final long _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
                final String _tmpExtra;
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    _tmpExtra = null;
                } else {
                    _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                }
                // Arguments follow the insert's column order, from contentKey to extra.
                _item = new BritenixItemProfile(_tmpContentKey,_tmpName,_tmpType,_tmpContent,_tmpLock,_tmpSourceType,_tmpGroupKey,_tmpCreateAt,_tmpUpdateAt,_tmpExtra);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * A row is returned only when its key matches and its sourceType is 2. For example, a stored
     * row with key "k1" and sourceType 1 still gives null here. A null key binds NULL, which
     * matches no row, so it also gives null.
     */
    @Override
    public BritenixItemProfile findByContentKey(final String key) {
        final String _sql = "SELECT * FROM britenix_item_profile WHERE contentKey = ? AND sourceType = 2";
        // One argument slot, filled below with the key at position 1.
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
            final BritenixItemProfile _result;
            // Only the first row is read. When nothing matched, moveToFirst is false and the
            // method returns null rather than throwing.
            if (_cursor.moveToFirst()) {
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
                final int _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final int _tmpLock = _cursor.getInt(_cursorIndexOfLock);
                final int _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
                final String _tmpGroupKey;
                if (_cursor.isNull(_cursorIndexOfGroupKey)) {
                    _tmpGroupKey = null;
                } else {
                    _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
                }
                final long _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                final long _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
                final String _tmpExtra;
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    _tmpExtra = null;
                } else {
                    _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                }
                _result = new BritenixItemProfile(_tmpContentKey,_tmpName,_tmpType,_tmpContent,_tmpLock,_tmpSourceType,_tmpGroupKey,_tmpCreateAt,_tmpUpdateAt,_tmpExtra);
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
    public void delete(final BritenixItemProfile profile) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The removed-row count is discarded, so deleting an item whose key is not stored
            // passes silently.
            __deletionAdapterOfBritenixItemProfile.handle(profile);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
