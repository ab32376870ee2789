/*
 * Stores ActionTokenSettingResponse rows through Room and reads one back. The constructor builds
 * two adapters, an insert-or-replace and an update keyed on lastChangedAt, and both fill their
 * statement through bindFields, which turns the settings list into JSON with
 * ActionTokenListConverter. insert and set run inside a transaction, so an error rolls the write
 * back. get rebuilds the object with the converter's fromJson. None of the three may run inside a
 * suspending Room transaction.
 */
package actiontoken;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mingle.global.model.ActionTokenSetting;
import com.mingle.global.model.converters.ActionTokenListConverter;
import com.mingle.global.model.response.ActionTokenSettingResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Room implementation of {@link ActionTokenStore}: settings are stored as their JSON text, and
 * get() reads the newest row by lastChangedAt.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ActionTokenStoreImpl implements ActionTokenStore {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ActionTokenSettingResponse> __insertionAdapterOfActionTokenSettingResponse;

  private final EntityDeletionOrUpdateAdapter<ActionTokenSettingResponse> __updateAdapterOfActionTokenSettingResponse;

  public ActionTokenStoreImpl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, a row that clashes with an existing one on a unique key replaces it instead
    // of failing.
    this.__insertionAdapterOfActionTokenSettingResponse = new EntityInsertionAdapter<ActionTokenSettingResponse>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ActionTokenSettingResponse` (`settings`,`lastChangedAt`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActionTokenSettingResponse value) {
        bindFields(stmt, value);
      }
    };
    this.__updateAdapterOfActionTokenSettingResponse = new EntityDeletionOrUpdateAdapter<ActionTokenSettingResponse>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ActionTokenSettingResponse` SET `settings` = ?,`lastChangedAt` = ? WHERE `lastChangedAt` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActionTokenSettingResponse value) {
        bindFields(stmt, value);
        // Index 3 fills the WHERE clause with the value's own lastChangedAt, the same text bound
        // at index 2, so the update finds the row already carrying that timestamp and in effect
        // rewrites only its settings; with no such row nothing changes.
        stmt.bindString(3, value.getLastChangedAt());
      }
    };
  }

  // Both adapters share this because both queries list settings at index 1 and lastChangedAt at
  // index 2; a null JSON result is stored as SQL NULL, while lastChangedAt gets no such check.
  private static void bindFields(SupportSQLiteStatement stmt, ActionTokenSettingResponse value) {
    final String _tmp = ActionTokenListConverter.toJson(value.getSettings());
    if (_tmp == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, _tmp);
    }
    stmt.bindString(2, value.getLastChangedAt());
  }

  @Override
  public long insert(final ActionTokenSettingResponse actionTokenSettingResponse) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful runs only if the insert did not throw; otherwise endTransaction
      // rolls back and the exception propagates.
      long _result = __insertionAdapterOfActionTokenSettingResponse.insertAndReturnId(actionTokenSettingResponse);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void set(final ActionTokenSettingResponse actionTokenSettingResponse) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's count of updated rows is dropped, so a call that matched no row returns just like
      // one that did.
      __updateAdapterOfActionTokenSettingResponse.handle(actionTokenSettingResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ActionTokenSettingResponse get() {
    final String _sql = "SELECT * FROM ActionTokenSettingResponse ORDER BY lastChangedAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
      final int _cursorIndexOfLastChangedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangedAt");
      final ActionTokenSettingResponse _result;
      // An empty table gives null; with several rows tied on the largest lastChangedAt, the query
      // does not fix which one comes back.
      if (_cursor.moveToFirst()) {
        final ArrayList<ActionTokenSetting> _tmpSettings = ActionTokenListConverter.fromJson(_cursor.getString(_cursorIndexOfSettings));
        final String _tmpLastChangedAt = _cursor.getString(_cursorIndexOfLastChangedAt);
        _result = new ActionTokenSettingResponse(_tmpSettings, _tmpLastChangedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released only after the cursor is closed, and both happen even if
      // reading a column throws.
      _statement.release();
    }
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
