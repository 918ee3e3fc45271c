/*
 * Stores FontItemSvgData records, each a fontKey paired with a jsonPath string, in the font_svg
 * table. The constructor builds three adapters: insert-or-replace, delete by fontKey and update by
 * fontKey. Each write method wraps its adapter call in a separate transaction. getByFontKey runs a
 * parameterised SELECT and maps the first matching row, or returns null when no row matches. All
 * calls block, and each first checks that it is not inside a suspending transaction.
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

import com.bralerix.handwriting.model.FontItemSvgData;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FontSvgDaoImpl implements FontItemSvgDao {
    private final RoomDatabase __db;

    /**
     * Reusable insert statement that binds fontKey, then jsonPath.
     */
    private final EntityInsertionAdapter<FontItemSvgData> __insertionAdapterOfFontItemSvgData;

    /**
     * Binds only fontKey; the jsonPath of the passed entity has no effect on which row is deleted.
     */
    private final EntityDeletionOrUpdateAdapter<FontItemSvgData> __deletionAdapterOfFontItemSvgData;

    /**
     * Finds the row by fontKey and rewrites its columns.
     */
    private final EntityDeletionOrUpdateAdapter<FontItemSvgData> __updateAdapterOfFontItemSvgData;

    public FontSvgDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFontItemSvgData = new EntityInsertionAdapter<FontItemSvgData>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE: on a clash with a unique constraint the old row is removed first, so
                // saving again for the same constrained value keeps the newest jsonPath instead of
                // failing.
                return "INSERT OR REPLACE INTO `font_svg` (`fontKey`,`jsonPath`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final FontItemSvgData entity) {
                if (entity.getFontKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getFontKey());
                }
                if (entity.getJsonPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getJsonPath());
                }
            }
        };
        this.__deletionAdapterOfFontItemSvgData = new EntityDeletionOrUpdateAdapter<FontItemSvgData>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // A null fontKey binds NULL, and = NULL never matches in SQL, so such a delete
                // removes no row.
                return "DELETE FROM `font_svg` WHERE `fontKey` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final FontItemSvgData entity) {
                if (entity.getFontKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getFontKey());
                }
            }
        };
        this.__updateAdapterOfFontItemSvgData = new EntityDeletionOrUpdateAdapter<FontItemSvgData>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // fontKey is bound both as the new value and in the WHERE clause, so only jsonPath
                // can actually change. A fontKey with no existing row leaves the table unchanged
                // rather than inserting one.
                return "UPDATE OR REPLACE `font_svg` SET `fontKey` = ?,`jsonPath` = ? WHERE `fontKey` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final FontItemSvgData entity) {
                if (entity.getFontKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getFontKey());
                }
                if (entity.getJsonPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getJsonPath());
                }
                // Placeholder 3 repeats fontKey for the WHERE clause.
                if (entity.getFontKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFontKey());
                }
            }
        };
    }

    @Override
    public void insert(final FontItemSvgData fontItemData) {
        this.__db.assertNotSuspendingTransaction();
        // Each write is its own transaction. If the adapter throws, the success flag is never set
        // and endTransaction in finally rolls the write back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFontItemSvgData.insert(fontItemData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final FontItemSvgData fontItemData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Binds the entity's fontKey and runs the DELETE; the row count the adapter returns is
            // not passed on.
            this.__deletionAdapterOfFontItemSvgData.handle(fontItemData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final FontItemSvgData items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The row is matched by the entity's own fontKey, so to move data to another fontKey,
            // delete the old row and insert a new one.
            this.__updateAdapterOfFontItemSvgData.handle(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public FontItemSvgData getByFontKey(final String fontKey) {
        final String _sql = "SELECT * FROM font_svg WHERE fontKey = ?";
        // Taken from Room's statement pool with one argument slot; a null fontKey is bound as
        // NULL, which no row matches, so the result is then null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (fontKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fontKey);
        }
        this.__db.assertNotSuspendingTransaction();
        // false returns the live cursor instead of a copy; null means the query cannot be
        // cancelled.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are resolved by name from SELECT *; a missing column throws rather than
            // mapping the wrong field.
            final int _cursorIndexOfFontKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fontKey");
            final int _cursorIndexOfJsonPath = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonPath");
            final FontItemSvgData _result;
            // Only the first row is mapped. When nothing matches the method returns null, so
            // callers must check for it.
            if (_cursor.moveToFirst()) {
                final String _tmpFontKey;
                if (_cursor.isNull(_cursorIndexOfFontKey)) {
                    _tmpFontKey = null;
                } else {
                    _tmpFontKey = _cursor.getString(_cursorIndexOfFontKey);
                }
                final String _tmpJsonPath;
                if (_cursor.isNull(_cursorIndexOfJsonPath)) {
                    _tmpJsonPath = null;
                } else {
                    _tmpJsonPath = _cursor.getString(_cursorIndexOfJsonPath);
                }
                // Constructor order: fontKey, jsonPath.
                _result = new FontItemSvgData(_tmpFontKey,_tmpJsonPath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed, then the pooled statement is released, even when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty: both columns are strings, so no TypeConverter classes are needed.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
