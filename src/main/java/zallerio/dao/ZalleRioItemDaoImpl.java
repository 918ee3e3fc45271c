/*
 * Room data access for the `cool_font_list` table, whose seven columns map to the fields of
 * ZalleRioItemData. The constructor builds three statement adapters, for insert, delete and
 * update, each binding entity getters to numbered `?` placeholders. The write methods run their
 * adapter inside a transaction on the shared RoomDatabase. The read methods bind their arguments,
 * run a query and turn cursor rows back into ZalleRioItemData objects. Every call goes through the
 * one database instance passed to the constructor.
 */
package zallerio.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaberia.diy.zallerio.model.db.ZalleRioItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ZalleRioItemDaoImpl implements ZalleRioDao {
  /**
   * Shared by every method. Write methods use it to open and close transactions, and read methods
   * use it to run queries.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so an insert that conflicts with a unique constraint replaces the
   * existing row instead of failing.
   */
  private final EntityInsertionAdapter<ZalleRioItemData> __insertionAdapterOfZalleRioItemData;

  /**
   * Binds only the key, so a delete matches on `key` alone and ignores every other field of the
   * entity passed in.
   */
  private final EntityDeletionOrUpdateAdapter<ZalleRioItemData> __deletionAdapterOfZalleRioItemData;

  /**
   * Binds eight parameters: the seven SET values, then the key again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<ZalleRioItemData> __updateAdapterOfZalleRioItemData;

  public ZalleRioItemDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZalleRioItemData = new EntityInsertionAdapter<ZalleRioItemData>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ZalleRioItemData entity) {
        // A null getter result goes to bindNull instead of bindString, which stores SQL NULL
        // rather than passing null into bindString.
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
        if (entity.getCreateTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreateTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUpdateTime());
        }
        if (entity.getLetters() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLetters());
        }
        // Lock is a primitive int, so it needs no null check and is widened to long for bindLong.
        statement.bindLong(6, entity.getLock());
        if (entity.getExtra() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getExtra());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes the bind indexes 1 to 7 above; reordering either one without
        // the other writes values into the wrong columns.
        return "INSERT OR REPLACE INTO `cool_font_list` (`key`,`name`,`createTime`,`updateTime`,`letters`,`lock`,`extra`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfZalleRioItemData = new EntityDeletionOrUpdateAdapter<ZalleRioItemData>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ZalleRioItemData entity) {
        if (entity.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getKey());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With a null key this becomes `key = NULL`, which is never true in SQL, so no row is
        // deleted.
        return "DELETE FROM `cool_font_list` WHERE `key` = ?";
      }
    };
    this.__updateAdapterOfZalleRioItemData = new EntityDeletionOrUpdateAdapter<ZalleRioItemData>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ZalleRioItemData entity) {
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
        if (entity.getCreateTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreateTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUpdateTime());
        }
        if (entity.getLetters() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLetters());
        }
        statement.bindLong(6, entity.getLock());
        if (entity.getExtra() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getExtra());
        }
        // Index 8 reuses getKey, so an update always targets the row whose key equals the entity's
        // own key and cannot rename a row. If no row has that key, nothing changes.
        if (entity.getKey() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getKey());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means that if the new values break a unique constraint, SQLite deletes the
        // conflicting row and then applies the update.
        return "UPDATE OR REPLACE `cool_font_list` SET `key` = ?,`name` = ?,`createTime` = ?,`updateTime` = ?,`letters` = ?,`lock` = ?,`extra` = ? WHERE `key` = ?";
      }
    };
  }

  /**
   * Returns an empty list because every column is either text or an int, so no type converters are
   * needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteItem(final ZalleRioItemData data) {
    // Room's guard against running this blocking call while a suspending transaction is active on
    // the database.
    this.__db.assertNotSuspendingTransaction();
    // Begin, mark successful, then end in finally. If handle throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the change back.
    this.__db.beginTransaction();
    try {
      // handle returns the number of affected rows, which this method discards; callers cannot
      // tell whether a matching row existed.
      this.__deletionAdapterOfZalleRioItemData.handle(data);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateItem(final ZalleRioItemData data) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Same transaction pattern as deleteItem. An entity whose key matches no row commits a
      // transaction that changed nothing.
      this.__updateAdapterOfZalleRioItemData.handle(data);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<ZalleRioItemData> getAllItems() {
    // There is no ORDER BY clause, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM cool_font_list";
    // The 0 is the number of bind arguments. The statement comes from Room's pool and is released
    // in the finally block so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop. getColumnIndexOrThrow fails if the
      // table lacks one of these column names.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "letters");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      // Presized to the cursor's row count, so building the list does not need to grow it.
      final List<ZalleRioItemData> _result = new ArrayList<ZalleRioItemData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ZalleRioItemData _item;
        final String _tmpKey;
        // Each text column is null-checked so that SQL NULL becomes Java null instead of relying
        // on getString's handling of null.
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
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        final String _tmpLetters;
        if (_cursor.isNull(_cursorIndexOfLetters)) {
          _tmpLetters = null;
        } else {
          _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        }
        final int _tmpLock;
        // Read without a null check because the int field cannot hold null.
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        // Constructor arguments follow the table's column order: key, name, createTime,
        // updateTime, letters, lock, extra.
        _item = new ZalleRioItemData(_tmpKey,_tmpName,_tmpCreateTime,_tmpUpdateTime,_tmpLetters,_tmpLock,_tmpExtra);
        _result.add(_item);
      }
      // An empty table yields an empty list, never null.
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both even when reading a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertItem(final ZalleRioItemData data) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Runs inside the transaction opened above, so a failed insert is rolled back by
      // endTransaction.
      this.__insertionAdapterOfZalleRioItemData.insert(data);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public ZalleRioItemData queryItem(final String itemKey) {
    // A null itemKey binds NULL, and `key = NULL` matches no row, so the method returns null.
    final String _sql = "SELECT * FROM cool_font_list WHERE key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemKey);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "letters");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final ZalleRioItemData _result;
      // Only the first matching row is read; any further rows with the same key are ignored.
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
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        final String _tmpLetters;
        if (_cursor.isNull(_cursorIndexOfLetters)) {
          _tmpLetters = null;
        } else {
          _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        }
        final int _tmpLock;
        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _result = new ZalleRioItemData(_tmpKey,_tmpName,_tmpCreateTime,_tmpUpdateTime,_tmpLetters,_tmpLock,_tmpExtra);
      } else {
        // No matching row gives null, so callers must check for null before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
