/*
 * Room DAO that refreshes three cache tables wholesale: organizations, users and organization-user
 * links. Each replace method empties its table and then inserts the given list inside one Room
 * transaction, so if the insert fails the delete is rolled back and the old rows remain.
 */
package app.cache.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.md.cloud.business.datasource.entity.OrganizationEntity;
import com.md.cloud.business.datasource.entity.OrganizationUserEntity;
import com.md.cloud.business.datasource.entity.UserEntity;

import java.util.List;

import datasource.OrganizationSyncApi;

@Dao
public abstract class OrganizationSyncDao implements OrganizationSyncApi {

    @Query("DELETE FROM tb_organization")
    public abstract void deleteOrganizations();

    @Query("DELETE FROM tb_user")
    public abstract void deleteUsers();

    @Query("DELETE FROM tb_organization_user")
    public abstract void deleteOrganizationUsers();

    /**
     * REPLACE overwrites any existing row whose primary or unique key conflicts, so within one
     * list a later entity with a repeated key wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertOrganizations(List<OrganizationEntity> organizations);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertUsers(List<UserEntity> users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertOrganizationUsers(List<OrganizationUserEntity> organizationUsers);

    @Transaction
    @Override
    public void replaceOrganizations(List<OrganizationEntity> organizations) {
        // Deleting first means rows absent from the new list don't survive; an empty list leaves
        // the table empty.
        deleteOrganizations();
        insertOrganizations(organizations);
    }

    @Transaction
    @Override
    public void replaceUsers(List<UserEntity> users) {
        deleteUsers();
        insertUsers(users);
    }

    @Transaction
    @Override
    public void replaceOrganizationUsers(List<OrganizationUserEntity> organizationUsers) {
        deleteOrganizationUsers();
        insertOrganizationUsers(organizationUsers);
    }
}
