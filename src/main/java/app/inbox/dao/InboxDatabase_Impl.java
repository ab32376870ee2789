/*
 * Implements InboxDatabase on Room. It opens the SQLite file through a helper whose callback
 * creates the two tables at version 1 and checks their schema on open, and it hands out one
 * ConversationDao. clearAllTables empties both tables, and the invalidation tracker watches them
 * so that observers learn of writes. The table definitions appear twice, in createAllTables and in
 * onValidateSchema, and both must describe the same columns, or opening fails.
 */
package app.inbox.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InboxDatabase_Impl extends InboxDatabase {
  /**
   * Created on the first call to conversationDao and shared after that; volatile lets the unlocked
   * first check see a fully built DAO.
   */
  private volatile ConversationDao conversationDao;

  @Override
  public ConversationDao conversationDao() {
    if (conversationDao != null) {
      return conversationDao;
    } else {
      // The second check under the lock stops two threads that both saw null from each making its
      // own DAO.
      synchronized(this) {
        if(conversationDao == null) {
          conversationDao = new ConversationDaoImpl(this);
        }
        return conversationDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables end up empty or, on failure,
      // neither changes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `inbox_conversation`");
      _db.execSQL("DELETE FROM `inbox_message_reported`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages into the main file,
      // and VACUUM then shrinks it; VACUUM cannot run inside a transaction, so it is skipped while
      // an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views; the two named tables are the ones whose changes the
    // tracker reports.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "inbox_conversation","inbox_message_reported");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version; a stored database at another version with no migration goes through
    // dropAllTables and then createAllTables, because of the destructive fallback set in
    // InboxDatabase.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the only key. allow_inviting, new_messages_count and
        // should_mark_conversation_as_seen are NOT NULL integers, while every TEXT column, users,
        // messages, seen_timestamp and left_user_ids among them, accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inbox_conversation` (`id` INTEGER NOT NULL, `name` TEXT, `type` TEXT, `status` TEXT, `last_message_created_at` TEXT, `users` TEXT, `messages` TEXT, `seen_timestamp` TEXT, `profile_photo_name` TEXT, `allow_inviting` INTEGER NOT NULL, `new_messages_count` INTEGER NOT NULL, `left_user_ids` TEXT, `should_mark_conversation_as_seen` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // A reported message is stored as its id alone, and the primary key keeps each id at most
        // once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inbox_message_reported` (`messageId` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This row's hash must equal the first string passed to RoomOpenHelper below;
        // RoomOpenHelper compares the two on open to tell whether the stored schema is this one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '640c804f6a82ea7ab0ec478768ff8cac')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `inbox_conversation`");
        _db.execSQL("DROP TABLE IF EXISTS `inbox_message_reported`");
        // Callbacks added through the builder are told of the destructive migration after both
        // tables are gone.
        if (InboxDatabase_Impl.this.mCallbacks != null) {
          int _size = InboxDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            InboxDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (InboxDatabase_Impl.this.mCallbacks != null) {
          int _size = InboxDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            InboxDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the callbacks run, so a
        // callback that queries or observes already works.
        InboxDatabase_Impl.this.mDatabase = _db;
        InboxDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (InboxDatabase_Impl.this.mCallbacks != null) {
          int _size = InboxDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            InboxDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column holds the name, the type, the not-null flag, the position in the primary key
        // (0 when the column is not in it, 1 for id), the default value and where the column was
        // defined; id, for instance, is INTEGER, not null and the first key column.
        final HashMap<String, TableInfo.Column> _columnsInboxConversation = new HashMap<String, TableInfo.Column>(13);
        _columnsInboxConversation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsInboxConversation.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("last_message_created_at", new TableInfo.Column("last_message_created_at", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("users", new TableInfo.Column("users", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("messages", new TableInfo.Column("messages", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("seen_timestamp", new TableInfo.Column("seen_timestamp", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("profile_photo_name", new TableInfo.Column("profile_photo_name", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("allow_inviting", new TableInfo.Column("allow_inviting", "INTEGER", true, 0, null, 1));
        _columnsInboxConversation.put("new_messages_count", new TableInfo.Column("new_messages_count", "INTEGER", true, 0, null, 1));
        _columnsInboxConversation.put("left_user_ids", new TableInfo.Column("left_user_ids", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("should_mark_conversation_as_seen", new TableInfo.Column("should_mark_conversation_as_seen", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInboxConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInboxConversation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInboxConversation = new TableInfo("inbox_conversation", _columnsInboxConversation, _foreignKeysInboxConversation, _indicesInboxConversation);
        // The table read from the file must match the expected one column for column; a column
        // added to createAllTables but not here, or the reverse, makes this check fail.
        final TableInfo _existingInboxConversation = TableInfo.read(_db, "inbox_conversation");
        if (! _infoInboxConversation.equals(_existingInboxConversation)) {
          // An invalid result stops Room from opening the database, and this text, with both table
          // descriptions, becomes the error message.
          return new RoomOpenHelper.ValidationResult(false, "inbox_conversation(com.mingle.inbox.model.InboxConversation).\n"
                  + " Expected:\n" + _infoInboxConversation + "\n"
                  + " Found:\n" + _existingInboxConversation);
        }
        final HashMap<String, TableInfo.Column> _columnsInboxMessageReported = new HashMap<String, TableInfo.Column>(1);
        _columnsInboxMessageReported.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInboxMessageReported = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInboxMessageReported = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInboxMessageReported = new TableInfo("inbox_message_reported", _columnsInboxMessageReported, _foreignKeysInboxMessageReported, _indicesInboxMessageReported);
        final TableInfo _existingInboxMessageReported = TableInfo.read(_db, "inbox_message_reported");
        if (! _infoInboxMessageReported.equals(_existingInboxMessageReported)) {
          return new RoomOpenHelper.ValidationResult(false, "inbox_message_reported(com.mingle.inbox.model.InboxMessageReported).\n"
                  + " Expected:\n" + _infoInboxMessageReported + "\n"
                  + " Found:\n" + _existingInboxMessageReported);
        }
        // Reached only when both tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "640c804f6a82ea7ab0ec478768ff8cac", "d28cbc389e271b93227e4d6c5c9ee976");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configured factory and uses the database name from the builder,
    // "inbox_room", and the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room reads this map to supply the converters that ConversationDaoImpl lists for the DAO.
    _typeConvertersMap.put(ConversationDao.class, ConversationDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no automatic migrations, so no specs are required either.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}
