/*
 * Bulk-loads and lists StandardSvgData records in the standard_svg table. Each record holds an
 * integer keyCode plus key, glyphName, tag and svgPath strings. The constructor prepares
 * insert-or-replace, delete-by-keyCode and update-by-keyCode adapters. insertAll writes a whole
 * list inside one transaction, and getAll reads every row back by column name into new
 * StandardSvgData objects. Both methods block and first check that they are not inside a
 * suspending transaction.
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

import com.bralerix.handwriting.model.svg.StandardSvgData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class StandardSvgDaoImpl implements StandardSvgDao {
    /**
     * Shared connection point for the adapters' compiled statements, the transaction in insertAll
     * and the query in getAll.
     */
    private final RoomDatabase __db;

    /**
     * Reusable insert statement; given a list, the adapter binds it and executes it once for each
     * element.
     */
    private final EntityInsertionAdapter<StandardSvgData> __insertionAdapterOfStandardSvgData;

    /**
     * Matches rows by keyCode alone, bound as a long.
     */
    private final EntityDeletionOrUpdateAdapter<StandardSvgData> __deletionAdapterOfStandardSvgData;

    /**
     * Finds the row by keyCode and rewrites the four text columns.
     */
    private final EntityDeletionOrUpdateAdapter<StandardSvgData> __updateAdapterOfStandardSvgData;

    public StandardSvgDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStandardSvgData = new EntityInsertionAdapter<StandardSvgData>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE lets a list entry overwrite an existing row it clashes with on a
                // unique constraint. Within one list, a later entry that clashes with an earlier
                // one replaces it, so the last entry wins.
                return "INSERT OR REPLACE INTO `standard_svg` (`keyCode`,`key`,`glyphName`,`tag`,`svgPath`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final StandardSvgData entity) {
                // keyCode is a primitive, so it is always bound as a value and never as NULL,
                // unlike the four text columns.
                statement.bindLong(1, entity.getKeyCode());
                if (entity.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getKey());
                }
                if (entity.getGlyphName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getGlyphName());
                }
                if (entity.getTag() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTag());
                }
                if (entity.getSvgPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSvgPath());
                }
            }
        };
        this.__deletionAdapterOfStandardSvgData = new EntityDeletionOrUpdateAdapter<StandardSvgData>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Because keyCode is never NULL, this always compares against a real number; a
                // keyCode with no row deletes nothing.
                return "DELETE FROM `standard_svg` WHERE `keyCode` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final StandardSvgData entity) {
                statement.bindLong(1, entity.getKeyCode());
            }
        };
        this.__updateAdapterOfStandardSvgData = new EntityDeletionOrUpdateAdapter<StandardSvgData>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // keyCode is bound both as the new value (placeholder 1) and in the WHERE clause
                // (placeholder 6). The row is therefore found by keyCode and only the four text
                // columns change; a keyCode with no matching row changes nothing.
                return "UPDATE OR REPLACE `standard_svg` SET `keyCode` = ?,`key` = ?,`glyphName` = ?,`tag` = ?,`svgPath` = ? WHERE `keyCode` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final StandardSvgData entity) {
                statement.bindLong(1, entity.getKeyCode());
                if (entity.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getKey());
                }
                if (entity.getGlyphName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getGlyphName());
                }
                if (entity.getTag() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTag());
                }
                if (entity.getSvgPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSvgPath());
                }
                // Placeholder 6 repeats keyCode for the WHERE clause.
                statement.bindLong(6, entity.getKeyCode());
            }
        };
    }

    @Override
    public void insertAll(final List<StandardSvgData> standardSvgData) {
        // Rejects the call from a suspending transaction's coroutine context, where Room forbids
        // blocking access.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Every entry is inserted in one transaction. If any insert throws, endTransaction
            // rolls back the earlier ones too, so the table gets the whole list or none of it. An
            // empty list commits with no rows written.
            this.__insertionAdapterOfStandardSvgData.insert(standardSvgData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<StandardSvgData> getAll() {
        final String _sql = "SELECT * FROM standard_svg";
        // Pooled statement with no argument slots; it is released in finally after the cursor is
        // closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are found by name because SELECT * gives no fixed order; a missing column
            // throws at once. Without ORDER BY the order of the rows is not fixed.
            final int _cursorIndexOfKeyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "keyCode");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfGlyphName = CursorUtil.getColumnIndexOrThrow(_cursor, "glyphName");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfSvgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "svgPath");
            // Presized to the row count; an empty table yields an empty list.
            final List<StandardSvgData> _result = new ArrayList<StandardSvgData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StandardSvgData _item;
                final int _tmpKeyCode;
                // keyCode is read as an int with no null check; the four text columns below are
                // each tested with isNull and turned into Java nulls.
                _tmpKeyCode = _cursor.getInt(_cursorIndexOfKeyCode);
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpGlyphName;
                if (_cursor.isNull(_cursorIndexOfGlyphName)) {
                    _tmpGlyphName = null;
                } else {
                    _tmpGlyphName = _cursor.getString(_cursorIndexOfGlyphName);
                }
                final String _tmpTag;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                final String _tmpSvgPath;
                if (_cursor.isNull(_cursorIndexOfSvgPath)) {
                    _tmpSvgPath = null;
                } else {
                    _tmpSvgPath = _cursor.getString(_cursorIndexOfSvgPath);
                }
                // Constructor order: keyCode, key, glyphName, tag, svgPath. Swapping any of the
                // four string arguments would still compile but would put values into the wrong
                // fields.
                _item = new StandardSvgData(_tmpKeyCode,_tmpKey,_tmpGlyphName,_tmpTag,_tmpSvgPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement both happen even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty: the columns are an int and four strings, so no TypeConverter classes are required.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
