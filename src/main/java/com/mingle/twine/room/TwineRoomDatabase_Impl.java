/*
 * Implements the database that TwineRoomDatabase declares: it creates, drops and checks the five
 * tables of schema version 1 and hands out one shared TwineDao. Room calls createOpenHelper when
 * the builder builds the database, and the helper opens the SQLite file only when it is first
 * used. On a new file the delegate creates the tables. When the stored version differs, the
 * builder's destructive fallback drops and recreates them. Before any query runs, the found schema
 * is checked against the expected one. The invalidation tracker, started in onOpen, watches the
 * same five tables that clearAllTables empties.
 */
package com.mingle.twine.room;

import app.twine.store.TwineDao;
import app.twine.store.TwineDao_Impl;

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

public final class TwineRoomDatabase_Impl extends TwineRoomDatabase {
  /**
   * Holds the one DAO for this database; volatile so that a thread reading it outside the lock
   * sees a fully built object.
   */
  private volatile TwineDao twineDao;

  @Override
  public TwineDao getTwineDao() {
    // Double-checked locking: the common path reads the field without locking, and only the first
    // callers enter the lock, where the second null check keeps two racing threads from building
    // two DAOs.
    if (twineDao != null) {
      return twineDao;
    } else {
      synchronized(this) {
        if(twineDao == null) {
          twineDao = new TwineDao_Impl(this);
        }
        return twineDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread, even though the builder allows main-thread queries,
    // because the VACUUM below can take long on a large file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All five deletes share one transaction, so a failure part way through rolls every table back
    // instead of leaving some emptied.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `feed_users`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `charms`");
      _db.execSQL("DELETE FROM `file_uploads`");
      _db.execSQL("DELETE FROM `notifications`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint copies the write-ahead log back into the main file first, so the
      // VACUUM that follows can actually shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction held
      // by the caller is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views; changes are
    // tracked on the five tables named after them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feed_users","users","charms","file_uploads","notifications");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Each table holds the columns its queries name and the whole object as its Gson JSON.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feed_users` (`id` INTEGER NOT NULL, `user_id` TEXT, `json` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `charms` (`id` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`id`))");
        // The key is the pair (type, id), so the same id can appear once per type, e.g. rows (1,
        // 5) and (2, 5) coexist while a second (1, 5) conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_uploads` (`type` INTEGER NOT NULL, `id` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`type`, `id`))");
        // AUTOINCREMENT has SQLite pick each new id above every id ever used in the table, so ids
        // of deleted notifications are not reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` TEXT, `meta_created` INTEGER NOT NULL, `json` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash that is also passed to RoomOpenHelper at the end of this
        // method; on each open Room compares the two and fails when they differ, so any schema
        // change has to come with a new hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e188cf6384d7fe529ace000048c9db24')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `feed_users`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `charms`");
        _db.execSQL("DROP TABLE IF EXISTS `file_uploads`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        // Tells each registered callback that data was wiped, after the tables are gone and before
        // createAllTables rebuilds them.
        if (TwineRoomDatabase_Impl.this.mCallbacks != null) {
          int _size = TwineRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TwineRoomDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (TwineRoomDatabase_Impl.this.mCallbacks != null) {
          int _size = TwineRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TwineRoomDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker is set up before the callbacks run, so a callback
        // that queries or observes already has a ready tracker.
        TwineRoomDatabase_Impl.this.mDatabase = _db;
        TwineRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (TwineRoomDatabase_Impl.this.mCallbacks != null) {
          int _size = TwineRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TwineRoomDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the triggers Room uses to keep FTS tables in sync before a migration changes the
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, type, not-null, position in the primary key (0 for none),
        // default value and where the expectation came from; the map's initial size matches the
        // column count.
        final HashMap<String, TableInfo.Column> _columnsFeedUsers = new HashMap<String, TableInfo.Column>(3);
        _columnsFeedUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFeedUsers.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsFeedUsers.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedUsers = new TableInfo("feed_users", _columnsFeedUsers, _foreignKeysFeedUsers, _indicesFeedUsers);
        final TableInfo _existingFeedUsers = TableInfo.read(_db, "feed_users");
        // Checking stops at the first table that differs, and the false result carries the
        // expected and found layouts, which Room reports by throwing when the file is opened.
        if (! _infoFeedUsers.equals(_existingFeedUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "feed_users(com.mingle.twine.models.FeedUser).\n"
                  + " Expected:\n" + _infoFeedUsers + "\n"
                  + " Found:\n" + _existingFeedUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(2);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUsers.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(com.mingle.twine.models.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsCharms = new HashMap<String, TableInfo.Column>(2);
        _columnsCharms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCharms.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCharms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCharms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCharms = new TableInfo("charms", _columnsCharms, _foreignKeysCharms, _indicesCharms);
        final TableInfo _existingCharms = TableInfo.read(_db, "charms");
        if (! _infoCharms.equals(_existingCharms)) {
          return new RoomOpenHelper.ValidationResult(false, "charms(com.mingle.twine.models.Charm).\n"
                  + " Expected:\n" + _infoCharms + "\n"
                  + " Found:\n" + _existingCharms);
        }
        final HashMap<String, TableInfo.Column> _columnsFileUploads = new HashMap<String, TableInfo.Column>(3);
        // Key positions 1 and 2 must match the PRIMARY KEY(type, id) order in createAllTables;
        // swapping either side alone fails validation.
        _columnsFileUploads.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, 1));
        _columnsFileUploads.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, 1));
        _columnsFileUploads.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileUploads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileUploads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileUploads = new TableInfo("file_uploads", _columnsFileUploads, _foreignKeysFileUploads, _indicesFileUploads);
        final TableInfo _existingFileUploads = TableInfo.read(_db, "file_uploads");
        if (! _infoFileUploads.equals(_existingFileUploads)) {
          return new RoomOpenHelper.ValidationResult(false, "file_uploads(com.mingle.twine.models.FileUploadData).\n"
                  + " Expected:\n" + _infoFileUploads + "\n"
                  + " Found:\n" + _existingFileUploads);
        }
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(4);
        _columnsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotifications.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        // meta_created is not null with no default, so an inserted row has to give it a value or
        // SQLite rejects the insert.
        _columnsNotifications.put("meta_created", new TableInfo.Column("meta_created", "INTEGER", true, 0, null, 1));
        _columnsNotifications.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (! _infoNotifications.equals(_existingNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications(com.mingle.twine.models.Notification).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e188cf6384d7fe529ace000048c9db24", "0be20323181e381bffd0307136144294");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual SQLite helper with the file name and
    // callback above; no file is opened until a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the type converters TwineDao_Impl needs, so that Room can check when the database is
    // built that each of them has been supplied.
    _typeConvertersMap.put(TwineDao.class, TwineDao_Impl.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so a version change can only be handled by the
    // destructive fallback.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}
