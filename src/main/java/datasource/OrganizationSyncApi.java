package datasource;

import com.md.cloud.business.datasource.entity.OrganizationEntity;
import com.md.cloud.business.datasource.entity.OrganizationUserEntity;
import com.md.cloud.business.datasource.entity.UserEntity;

import java.util.List;

/**
 * The local copy of the contacts; each call replaces a whole table.
 */
public interface OrganizationSyncApi {
    /**
     * Rows missing from the list are dropped, and an empty list leaves the table empty.
     */
    void replaceOrganizations(List<OrganizationEntity> organizations);

    void replaceUsers(List<UserEntity> users);

    void replaceOrganizationUsers(List<OrganizationUserEntity> organizationUsers);
}
