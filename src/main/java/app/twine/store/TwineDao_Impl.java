/*
 * Keeps feed users, the signed-in user, charms, file uploads and notifications in SQLite through
 * Room. Writes go through insert, delete and update adapters and shared statements built once in
 * the constructor, and each call runs in its own transaction that commits only if the statement
 * finished. Reads run a query and rebuild each object from its json column, while notifications
 * also take their id and read state from their own columns. Feed-user reads come in three forms: a
 * plain call, a LiveData that reruns when the table changes, and a Single that queries once per
 * subscription.
 */
package app.twine.store;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.FileUploadData;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.converters.NotificationInfoConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Room implementation of {@link TwineDao}: each row holds the columns the queries name and the
 * whole object as its Gson JSON, which the reads turn back into the object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TwineDao_Impl implements TwineDao {
  // One Gson instance both writes and reads every json column, so its settings define the stored
  // format; a row written with other settings might not read back the same. Gson instances hold no
  // per-call state, so sharing one across threads is fine.
  private static final Gson __gson = new Gson();

  // Every adapter, shared statement and query below runs against this database, and each write
  // uses its transaction calls.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FeedUser> __insertionAdapterOfFeedUser;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityInsertionAdapter<Charm> __insertionAdapterOfCharm;

  private final EntityInsertionAdapter<FileUploadData> __insertionAdapterOfFileUploadData;

  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  private final EntityDeletionOrUpdateAdapter<Charm> __deletionAdapterOfCharm;

  private final EntityDeletionOrUpdateAdapter<FileUploadData> __deletionAdapterOfFileUploadData;

  private final EntityDeletionOrUpdateAdapter<FeedUser> __updateAdapterOfFeedUser;

  private final SharedSQLiteStatement __preparedStmtOfClearFeedUsers;

  private final SharedSQLiteStatement __preparedStmtOfClearUsers;

  private final SharedSQLiteStatement __preparedStmtOfClearCharms;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNotificationStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotificationsBefore;

  // All adapters and shared statements are built here once and reused on every call; each keeps
  // its SQL text, and each insert or update binds a value into it.
  public TwineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedUser = new EntityInsertionAdapter<FeedUser>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means that storing a feed user whose key is already present overwrites
        // that row rather than failing, so a repeated save of the same user refreshes its json.
        return "INSERT OR REPLACE INTO `feed_users` (`id`,`user_id`,`json`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedUser value) {
        bindFeedUser(stmt, value);
      }
    };
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `users` (`id`,`json`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // The id is bound as the key column and the whole user as JSON. SessionManager saves the
        // current user through this adapter and reads it back with getUser.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, __gson.toJson(value));
      }
    };
    this.__insertionAdapterOfCharm = new EntityInsertionAdapter<Charm>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `charms` (`id`,`json`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Charm value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, __gson.toJson(value));
      }
    };
    this.__insertionAdapterOfFileUploadData = new EntityInsertionAdapter<FileUploadData>(__db) {
      @Override
      public String createQuery() {
        // Upload rows carry both type and id, and the delete below matches on the pair, so two
        // uploads with the same id but different types are separate rows.
        return "INSERT OR REPLACE INTO `file_uploads` (`type`,`id`,`json`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileUploadData value) {
        stmt.bindLong(1, value.getType());
        stmt.bindLong(2, value.getId());
        stmt.bindString(3, __gson.toJson(value));
      }
    };
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a notification that has no id yet is written with
        // a NULL id instead of 0. The long that insertNotification returns is the row id the
        // database recorded.
        return "INSERT OR REPLACE INTO `notifications` (`id`,`status`,`meta_created`,`json`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        stmt.bindLong(1, value.id);
        // An unread notification is pending until its status is set to completed.
        stmt.bindString(2, value.isRead() ? "completed" : "pending");
        // meta_created holds getCreatedAt as is, and deleteNotificationsBefore compares its cutoff
        // with this value directly, so both must use the same unit.
        stmt.bindLong(3, value.getCreatedAt());
        stmt.bindString(4, __gson.toJson(value));
      }
    };
    this.__deletionAdapterOfCharm = new EntityDeletionOrUpdateAdapter<Charm>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `charms` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Charm value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfFileUploadData = new EntityDeletionOrUpdateAdapter<FileUploadData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `file_uploads` WHERE `type` = ? AND `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileUploadData value) {
        stmt.bindLong(1, value.getType());
        stmt.bindLong(2, value.getId());
      }
    };
    // UPDATE OR REPLACE only rewrites an existing row whose id equals the fourth argument; if no
    // such row exists, nothing is written and no row is added.
    this.__updateAdapterOfFeedUser = new EntityDeletionOrUpdateAdapter<FeedUser>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `feed_users` SET `id` = ?,`user_id` = ?,`json` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedUser value) {
        // Positions 1 to 3 are filled the same way as for an insert, and the old id in position 4
        // picks the row to rewrite.
        bindFeedUser(stmt, value);
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfClearFeedUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from feed_users";
      }
    };
    this.__preparedStmtOfClearUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from users";
      }
    };
    this.__preparedStmtOfClearCharms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from charms";
      }
    };
    this.__preparedStmtOfUpdateNotificationStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marking a notification completed here changes only the status column, but
        // notificationFrom reads the read flag from that column, so the next read returns it as
        // read even though its json is unchanged.
        return "update notifications set status='completed' where id=?";
      }
    };
    this.__preparedStmtOfDeleteNotificationsBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from notifications where meta_created < ?";
      }
    };
  }

  // Shared by the insert and the update so both bind columns in the same order. user_id is stored
  // as text, so a user id of 42 is stored as "42", and the lookups by user_id must pass that same
  // text.
  private static void bindFeedUser(SupportSQLiteStatement stmt, FeedUser value) {
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, String.valueOf(value.getUserId()));
    stmt.bindString(3, __gson.toJson(value));
  }

  // Only the json column is used, so the other columns exist for the WHERE clauses.
  // getColumnIndexOrThrow throws if the query did not select a json column.
  private static <T> T fromJson(Cursor _cursor, Class<T> type) {
    return __gson.fromJson(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "json")), type);
  }

  private static Notification notificationFrom(Cursor _cursor) {
    // The text is parsed into a tree once so that Gson can build the object from it and the data
    // subtree can be handed on to the converter without parsing twice.
    final JsonObject _json = JsonParser.parseString(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "json"))).getAsJsonObject();
    final Notification _item = __gson.fromJson(_json, Notification.class);
    // Gson reads data back as the base class; the converter picks the subclass its type names.
    final JsonElement _data = _json.get("data");
    _item.data = _data == null ? null : NotificationInfoConverter.fromJson(_data.toString());
    // The id and read flag come from the columns, not the json, so an id assigned at insert time
    // and a status changed by updateNotificationStatus override whatever the stored JSON says.
    _item.id = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
    _item.setRead("completed".equals(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "status"))));
    return _item;
  }

  @Override
  public long insertFeedUser(final FeedUser user) {
    // Each write runs in its own transaction. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the change
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFeedUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertFeedUsers(final List<? extends FeedUser> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All users go in within one transaction, so a failure partway leaves none of them stored.
      // The returned ids follow the order of the list.
      List<Long> _result = __insertionAdapterOfFeedUser.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertCharm(final Charm charm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCharm.insertAndReturnId(charm);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertCharms(final List<? extends Charm> charms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfCharm.insertAndReturnIdsList(charms);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertFileUpload(final FileUploadData upload) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFileUploadData.insertAndReturnId(upload);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertNotification(final Notification notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNotification.insertAndReturnId(notification);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCharm(final Charm charm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCharm.handle(charm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFileUpload(final FileUploadData upload) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFileUploadData.handle(upload);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFeedUser(final FeedUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFeedUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearFeedUsers() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the finally block
    // after it ends, so it returns to be reused even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFeedUsers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearFeedUsers.release(_stmt);
    }
  }

  @Override
  public void clearUsers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUsers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUsers.release(_stmt);
    }
  }

  @Override
  public void clearCharms() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCharms.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCharms.release(_stmt);
    }
  }

  @Override
  public int updateNotificationStatus(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotificationStatus.acquire();
    // Binding happens before the transaction opens. The result is the number of rows changed,
    // which is 0 when no notification has that id.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNotificationStatus.release(_stmt);
    }
  }

  @Override
  public void deleteNotificationsBefore(final long cutoffMillis) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotificationsBefore.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, cutoffMillis);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotificationsBefore.release(_stmt);
    }
  }

  @Override
  public void deleteUsersByIds(final List<Integer> userIds) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built and compiled on every call because the placeholder count follows the list:
    // three ids give "in (?,?,?)". Rows are matched on the feed_users id column, not on user_id.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from feed_users where id in (");
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : userIds) {
      // A null entry is bound as NULL, and in SQL "id in (NULL)" is never true, so a null entry
      // deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNotificationsByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Built like deleteUsersByIds, but with long ids against the notifications table.
    _stringBuilder.append("DELETE FROM notifications where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<FeedUser> observeFeedUser(final int id) {
    final String _sql = "select * from feed_users where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The callable reruns each time Room reports a write to feed_users, so observers get the
    // current row, or null once it is gone. The statement is released in finalize and not after
    // each run because every rerun needs it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"feed_users"}, false, new Callable<FeedUser>() {
      @Override
      public FeedUser call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? fromJson(_cursor, FeedUser.class) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public FeedUser getFeedUserByUserId(final String userId) {
    // Matches the text column; see bindFeedUser for the form the id must take. It returns null
    // when no row matches, and SessionManager.hasFeedUser relies on that.
    final String _sql = "select * from feed_users where user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? fromJson(_cursor, FeedUser.class) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<FeedUser>> queryFeedUsersByIds(final List<String> userIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from feed_users where user_id in (");
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Each id in the list needs its own argument slot, so the statement is acquired with one slot
    // for every id.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return feedUsersSingle(_statement);
  }

  // Despite the name, this is a Single: it queries once for each subscription and then completes,
  // without following later changes.
  @Override
  public Single<List<FeedUser>> observeFeedUsers() {
    final String _sql = "select * from feed_users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return feedUsersSingle(_statement);
  }

  private Single<List<FeedUser>> feedUsersSingle(final RoomSQLiteQuery _statement) {
    // RxRoom runs the callable when the Single is subscribed. The list is empty, never null, when
    // no row matches, so the Single still succeeds. Releasing the statement in finalize keeps it
    // valid for every later subscription.
    return RxRoom.createSingle(new Callable<List<FeedUser>>() {
      @Override
      public List<FeedUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<FeedUser> _result = new ArrayList<FeedUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(fromJson(_cursor, FeedUser.class));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public User getUser() {
    // There is no WHERE clause, so the first row the cursor yields becomes the user, and an empty
    // table gives null. clearUsers empties the table when the user logs out.
    final String _sql = "select * from users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? fromJson(_cursor, User.class) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Charm getCharmById(final int charmId) {
    final String _sql = "select * from charms where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, charmId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? fromJson(_cursor, Charm.class) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FileUploadData> getFileUploads() {
    final String _sql = "select * from file_uploads";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FileUploadData> _result = new ArrayList<FileUploadData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(fromJson(_cursor, FileUploadData.class));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Notification getNotificationById(final long id) {
    final String _sql = "select * from notifications where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? notificationFrom(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Notification> getNotifications() {
    // Ordered by id, highest first, so notifications stored later come first as long as their ids
    // were given in increasing order.
    return queryNotifications("select * from notifications ORDER by id DESC");
  }

  @Override
  public List<Notification> getPendingNotifications() {
    // Pending means unread, as the insert adapter and updateNotificationStatus write it, so this
    // returns the unread notifications in the order the query yields them.
    return queryNotifications("select * from notifications where status='pending'");
  }

  private List<Notification> queryNotifications(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(notificationFrom(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long countNotifications() {
    // count(*) always yields one row, so the else branch only guards against an empty cursor and
    // gives 0.
    final String _sql = "select count(*) from notifications where status='pending'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
