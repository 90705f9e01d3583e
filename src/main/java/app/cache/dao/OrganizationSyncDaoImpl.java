/*
 * Room's concrete implementation of the organization sync DAO, built on one RoomDatabase. Three
 * insertion adapters turn each entity into a bound INSERT OR REPLACE row, and three shared
 * statements hold a parameterless DELETE for each table. Every single delete or insert runs in its
 * own transaction. The replace methods wrap the base class's delete-then-insert in an outer
 * transaction, so those inner transactions nest inside it and commit or roll back together.
 */
package app.cache.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.md.cloud.business.datasource.entity.OrganizationEntity;
import com.md.cloud.business.datasource.entity.OrganizationUserEntity;
import com.md.cloud.business.datasource.entity.UserEntity;

import java.util.List;

public final class OrganizationSyncDaoImpl extends OrganizationSyncDao {
  /**
   * Database through which every statement and transaction in this class runs.
   */
  public final RoomDatabase __db;

  /**
   * Each adapter compiles its INSERT once and binds one entity per executed row.
   */
  public final EntityInsertionAdapter<OrganizationEntity> __insertionAdapterOfOrganizationEntity;

  public final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  public final EntityInsertionAdapter<OrganizationUserEntity> __insertionAdapterOfOrganizationUserEntity;

  /**
   * Shared statements reuse one compiled DELETE between calls; each use must acquire it and then
   * release it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOrganizations;

  public final SharedSQLiteStatement __preparedStmtOfDeleteUsers;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOrganizationUsers;

  public OrganizationSyncDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrganizationEntity = new EntityInsertionAdapter<OrganizationEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indices: the i-th column takes the i-th placeholder, so
        // adding a column means editing both this list and bind().
        return "INSERT OR REPLACE INTO `tb_organization` (`id`,`departName`,`priority`,`parentId`,`hospitalId`,`inputCode`,`deptCode`,`value`,`label`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationEntity value) {
        // Each nullable String goes in as SQL NULL when absent and as text otherwise, from id at
        // index 1 to label at index 9.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDepartName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDepartName());
        }
        // Priority is the only non-text column of this table and is bound as an integer with no
        // null branch.
        stmt.bindLong(3, value.getPriority());
        if (value.getParentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentId());
        }
        if (value.getHospitalId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHospitalId());
        }
        if (value.getInputCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInputCode());
        }
        if (value.getDeptCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeptCode());
        }
        if (value.getValue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getValue());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLabel());
        }
      }
    };
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // Fifteen columns map to indices 1 to 15 in bind(); imUserId at 13 is the only one bound
        // as an integer.
        return "INSERT OR REPLACE INTO `tb_user` (`id`,`name`,`gender`,`phone`,`email`,`nick`,`avatar`,`departmentId`,`departmentName`,`hospitalId`,`hospitalName`,`parentId`,`imUserId`,`added`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getGender() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGender());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getNick() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNick());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatar());
        }
        if (value.getDepartmentId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDepartmentId());
        }
        if (value.getDepartmentName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDepartmentName());
        }
        if (value.getHospitalId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHospitalId());
        }
        if (value.getHospitalName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHospitalName());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getParentId());
        }
        stmt.bindLong(13, value.getImUserId());
        if (value.getAdded() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAdded());
        }
        if (value.getType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getType());
        }
      }
    };
    this.__insertionAdapterOfOrganizationUserEntity = new EntityInsertionAdapter<OrganizationUserEntity>(__db) {
      @Override
      public String createQuery() {
        // Link rows hold just a user id and a department id, bound at 1 and 2 with the same null
        // handling.
        return "INSERT OR REPLACE INTO `tb_organization_user` (`userId`,`departId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationUserEntity value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getDepartId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDepartId());
        }
      }
    };
    // The DELETE statements take no parameters, so one compiled copy per table can be reused as
    // is.
    this.__preparedStmtOfDeleteOrganizations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_organization";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_user";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrganizationUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_organization_user";
        return _query;
      }
    };
  }

  /**
   * Begins an outer transaction, then runs the base delete-then-insert. Those calls reach this
   * class's own deleteOrganizationUsers and insertOrganizationUsers, whose transactions nest
   * inside this one. If the insert throws, setTransactionSuccessful is skipped, endTransaction
   * rolls back, and the deleted rows come back.
   */
  @Override
  public void replaceOrganizationUsers(final List<OrganizationUserEntity> organizationUsers) {
    __db.beginTransaction();
    try {
      super.replaceOrganizationUsers(organizationUsers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same outer-transaction pattern for organizations: with 3 old rows and an insert of 5 that
   * fails, the table still holds the 3 old rows afterwards.
   */
  @Override
  public void replaceOrganizations(final List<OrganizationEntity> organizations) {
    __db.beginTransaction();
    try {
      super.replaceOrganizations(organizations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same pattern for users; only a normal return from super marks the transaction successful.
   */
  @Override
  public void replaceUsers(final List<UserEntity> users) {
    __db.beginTransaction();
    try {
      super.replaceUsers(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOrganizations() {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts; the shared statement is handed out if idle,
    // otherwise a new one is compiled.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrganizations.acquire();
    __db.beginTransaction();
    try {
      // Removes every row and ignores the returned count; inside a replace call this is part of
      // the outer transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs first, then release hands the statement back even when the delete
      // threw, so the next call can reuse it.
      __db.endTransaction();
      __preparedStmtOfDeleteOrganizations.release(_stmt);
    }
  }

  @Override
  public void deleteOrganizationUsers() {
    // Same delete pattern for the link table.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrganizationUsers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrganizationUsers.release(_stmt);
    }
  }

  @Override
  public void deleteUsers() {
    // Same delete pattern for the user table.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUsers.release(_stmt);
    }
  }

  @Override
  public void insertOrganizations(final List<OrganizationEntity> organizations) {
    // A separate transaction per call means a failure partway through the list leaves none of this
    // call's rows written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs one bound insert per list element in list order; an empty list inserts
      // nothing.
      __insertionAdapterOfOrganizationEntity.insert(organizations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrganizationUsers(final List<OrganizationUserEntity> organizationUsers) {
    // Same per-call transaction for link rows.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrganizationUserEntity.insert(organizationUsers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUsers(final List<UserEntity> users) {
    // Same per-call transaction for users.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
