/*
 * Concrete WebAppDao for a RoomDatabase. The constructor builds an INSERT OR REPLACE adapter for
 * tb_webapp and a parameterless statement that deletes every row of it, then drops both
 * references. The class declares no other members, so clear() keeps the base class's empty body.
 */
package app.cache.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.md.cloud.business.datasource.entity.WebAppEntity;

public final class WebAppDaoImpl extends WebAppDao {

  /**
   * The database is only passed to the two objects below; no field keeps it.
   */
  public WebAppDaoImpl(RoomDatabase __db) {
    // The adapter and statement are built against the database but not kept.
    new EntityInsertionAdapter<WebAppEntity>(__db) {
      @Override
      public String createQuery() {
        // Thirteen columns, bound at indices 1 to 13 in this order in bind().
        return "INSERT OR REPLACE INTO `tb_webapp` (`appSign`,`appSecret`,`appId`,`appName`,`icon`,`iconName`,`appType`,`equipment`,`ipAddress`,`value`,`label`,`classifyName`,`sort`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebAppEntity value) {
        // Each field is a nullable String: NULL when absent, text otherwise; no column here is
        // bound as a number.
        if (value.getAppSign() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppSign());
        }
        if (value.getAppSecret() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppSecret());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppId());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        if (value.getIconName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIconName());
        }
        if (value.getAppType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAppType());
        }
        if (value.getEquipment() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEquipment());
        }
        if (value.getIpAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIpAddress());
        }
        if (value.getValue() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getValue());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLabel());
        }
        if (value.getClassifyName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getClassifyName());
        }
        // Sort is bound as text too, at index 13, the last placeholder.
        if (value.getSort() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSort());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_webapp";
        return _query;
      }
    };
  }
}
