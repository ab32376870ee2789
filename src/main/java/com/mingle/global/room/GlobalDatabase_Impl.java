/*
 * Concrete database behind GlobalDatabase, holding one table, ActionTokenSettingResponse. The open
 * helper built in createOpenHelper creates the table on a first open and checks its columns on
 * later opens. Each open stores the connection and starts invalidation tracking before it runs the
 * registered callbacks. The store object is created lazily, once per database instance, and
 * clearAllTables empties the table inside a transaction.
 */
package com.mingle.global.room;

import actiontoken.ActionTokenStore;
import actiontoken.ActionTokenStoreImpl;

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

public final class GlobalDatabase_Impl extends GlobalDatabase {
  /**
   * volatile so the double-checked creation below hands other threads a fully built store.
   */
  private volatile ActionTokenStore actionTokenDao;

  @Override
  public ActionTokenStore getActionTokenDao() {
    // Once the store is set, reads skip the lock; the second null check under the lock makes two
    // racing threads get the same instance.
    if (actionTokenDao != null) {
      return actionTokenDao;
    } else {
      synchronized(this) {
        if(actionTokenDao == null) {
          actionTokenDao = new ActionTokenStoreImpl(this);
        }
        return actionTokenDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // This is Room's main-thread check, which the allowMainThreadQueries setting in GlobalDatabase
    // turns off.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ActionTokenSettingResponse`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction has ended. SQLite refuses VACUUM
      // inside a transaction, so it is skipped when an outer transaction is still open.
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
    // Only this one table is tracked for change notifications; there are no shadow tables or
    // views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ActionTokenSettingResponse");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1. The identity hash passed after the delegate must equal
    // the one that createAllTables writes, or the stored schema is treated as different.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // lastChangedAt is the primary key, so no two rows can share a lastChangedAt value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActionTokenSettingResponse` (`settings` TEXT NOT NULL, `lastChangedAt` TEXT NOT NULL, PRIMARY KEY(`lastChangedAt`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash that later opens compare against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0e5e30e5ff3b0c04a2fb5c146ef0ee02')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the drop, every registered callback hears of the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `ActionTokenSettingResponse`");
        if (GlobalDatabase_Impl.this.mCallbacks != null) {
          int _size = GlobalDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            GlobalDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (GlobalDatabase_Impl.this.mCallbacks != null) {
          int _size = GlobalDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            GlobalDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker and the callbacks run, so both can use it.
        GlobalDatabase_Impl.this.mDatabase = _db;
        GlobalDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (GlobalDatabase_Impl.this.mCallbacks != null) {
          int _size = GlobalDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            GlobalDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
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
        // Expected shape: both columns TEXT NOT NULL. lastChangedAt is at primary-key position 1,
        // and settings has 0, so it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsActionTokenSettingResponse = new HashMap<String, TableInfo.Column>(2);
        _columnsActionTokenSettingResponse.put("settings", new TableInfo.Column("settings", "TEXT", true, 0, null, 1));
        _columnsActionTokenSettingResponse.put("lastChangedAt", new TableInfo.Column("lastChangedAt", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActionTokenSettingResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActionTokenSettingResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActionTokenSettingResponse = new TableInfo("ActionTokenSettingResponse", _columnsActionTokenSettingResponse, _foreignKeysActionTokenSettingResponse, _indicesActionTokenSettingResponse);
        final TableInfo _existingActionTokenSettingResponse = TableInfo.read(_db, "ActionTokenSettingResponse");
        // Any difference in columns, foreign keys or indices fails the open check, and the message
        // shows the expected and found layouts.
        if (! _infoActionTokenSettingResponse.equals(_existingActionTokenSettingResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "ActionTokenSettingResponse(com.mingle.global.model.response.ActionTokenSettingResponse).\n"
                  + " Expected:\n" + _infoActionTokenSettingResponse + "\n"
                  + " Found:\n" + _existingActionTokenSettingResponse);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0e5e30e5ff3b0c04a2fb5c146ef0ee02", "c1c51bcc3832bfc134380047648112a1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the type converters the store needs, taken from its implementation.
    _typeConvertersMap.put(ActionTokenStore.class, ActionTokenStoreImpl.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist for schema version 1.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}
