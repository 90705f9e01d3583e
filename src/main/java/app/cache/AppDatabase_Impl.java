/*
 * Supplies Room with the open helper, invalidation tracker and table clearing for AppDatabase.
 * Creating the helper wires a delegate that makes the four tables, drops them and hooks up the
 * tracker when the database opens. The same table list drives dropping, tracking and clearing, so
 * it must match the CREATE statements.
 */
package app.cache;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * Implementation of AppDatabase: creates the tables of its entities.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Table names shared by drop, invalidation tracking and clearAllTables; add any new table here
   * as well.
   */
  private static final String[] TABLES = {"tb_webapp", "tb_organization", "tb_user", "tb_organization_user"};

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version 1 matches the @Database version on AppDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run against a file that already has the tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_webapp` (`appSign` TEXT, `appSecret` TEXT, `appId` TEXT NOT NULL, `appName` TEXT, `icon` TEXT, `iconName` TEXT, `appType` TEXT, `equipment` TEXT, `ipAddress` TEXT, `value` TEXT, `label` TEXT, `classifyName` TEXT, `sort` TEXT, PRIMARY KEY(`appId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_organization` (`id` TEXT NOT NULL, `departName` TEXT, `priority` INTEGER NOT NULL, `parentId` TEXT, `hospitalId` TEXT, `inputCode` TEXT, `deptCode` TEXT, `value` TEXT, `label` TEXT, PRIMARY KEY(`id`))");
        // imUserId is an INTEGER NOT NULL column, unlike the other text columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_user` (`id` TEXT NOT NULL, `name` TEXT, `gender` TEXT, `phone` TEXT, `email` TEXT, `nick` TEXT, `avatar` TEXT, `departmentId` TEXT, `departmentName` TEXT, `hospitalId` TEXT, `hospitalName` TEXT, `parentId` TEXT, `imUserId` INTEGER NOT NULL, `added` TEXT, `type` TEXT, PRIMARY KEY(`id`))");
        // The composite key allows one row per user and department pair; inserting the same pair
        // again breaks the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_organization_user` (`userId` TEXT NOT NULL, `departId` TEXT NOT NULL, PRIMARY KEY(`userId`, `departId`))");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops the tables by name from TABLES, so a table missing there would survive.
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored before the tracker is set up, since the tracker works on this
        // open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "app_database_1");
    // The helper is built with Room's configured name, context and the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so both maps are empty, and all four tables are tracked.
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes run in one transaction; if any of them throws, it is never marked successful
      // and endTransaction undoes the rest.
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so that the transaction always closes.
      super.endTransaction();
    }
  }
}
