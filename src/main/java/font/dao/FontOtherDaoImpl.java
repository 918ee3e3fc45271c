/*
 * Saves and lists FontOtherData records in the font_other_list table. The constructor prepares a
 * single INSERT OR REPLACE adapter that binds key, lockType, jsonInfo and extra. insert runs that
 * adapter inside its own transaction, and getAll reads every row back by column name into new
 * FontOtherData objects. This class offers no delete, update or lookup by key.
 */
package font.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.handwriting.model.other.FontOtherData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FontOtherDaoImpl implements FontOtherDao {
    /**
     * Used by the insert adapter to compile its statement and by both methods for transactions and
     * queries.
     */
    private final RoomDatabase __db;

    /**
     * Prepared once and reused; bind maps the four fields to placeholders 1 to 4, in the column
     * order of the SQL.
     */
    private final EntityInsertionAdapter<FontOtherData> __insertionAdapterOfFontOtherData;

    public FontOtherDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFontOtherData = new EntityInsertionAdapter<FontOtherData>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE: a record that clashes with an existing row on a unique constraint
                // replaces that row. This is the only way stored data changes through this class.
                return "INSERT OR REPLACE INTO `font_other_list` (`key`,`lockType`,`jsonInfo`,`extra`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final FontOtherData entity) {
                // A null key or null text field is bound as SQL NULL, since bindString does not
                // accept null.
                if (entity.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKey());
                }
                // lockType is a primitive and is bound as a long with no null branch; getAll reads
                // it back with getInt.
                statement.bindLong(2, entity.getLockType());
                if (entity.getJsonInfo() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getJsonInfo());
                }
                if (entity.getExtra() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getExtra());
                }
            }
        };
    }

    @Override
    public void insert(final FontOtherData fontOtherData) {
        // Rejected when called from a suspending transaction's coroutine context. If the adapter
        // throws, setTransactionSuccessful is never reached and endTransaction rolls the insert
        // back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFontOtherData.insert(fontOtherData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<FontOtherData> getAll() {
        final String _sql = "SELECT * FROM font_other_list";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // Both the cursor and the pooled statement are freed in finally, so an exception while
        // mapping rows leaks neither.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are found by name because SELECT * gives no fixed order; a missing column
            // throws instead of reading the wrong field.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
            final int _cursorIndexOfJsonInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonInfo");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            // Presized to the row count; an empty table gives an empty list. There is no ORDER BY,
            // so the order of the rows is not fixed.
            final List<FontOtherData> _result = new ArrayList<FontOtherData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FontOtherData _item;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final int _tmpLockType;
                _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
                final String _tmpJsonInfo;
                if (_cursor.isNull(_cursorIndexOfJsonInfo)) {
                    _tmpJsonInfo = null;
                } else {
                    _tmpJsonInfo = _cursor.getString(_cursorIndexOfJsonInfo);
                }
                final String _tmpExtra;
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    _tmpExtra = null;
                } else {
                    _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                }
                // Constructor order: key, lockType, jsonInfo, extra.
                _item = new FontOtherData(_tmpKey,_tmpLockType,_tmpJsonInfo,_tmpExtra);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because every column is a string or an int, so no TypeConverter classes are required.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
