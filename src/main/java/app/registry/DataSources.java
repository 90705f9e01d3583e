/*
 * Holds process-wide, lazily built stores: the login store, the web app store and the organization
 * sync store. Each getter returns the same instance from the first call on.
 */
package app.registry;

import com.md.cloud.business.datasource.cache.mmkv.LoginInfoCache;

import datasource.LoginStore;
import datasource.OrganizationSyncApi;
import datasource.WebAppDataSource;
import app.cache.dao.OrganizationSyncDaoImpl;
import com.md.cloud.business.datasource.cache.mmkv.WebAppKV;
import app.cache.AppDatabase;

public class DataSources {
    public static LazyProvider<LoginStore> mmkvSource = new LazyProvider<LoginStore>() {
        @Override
        public LoginStore create() {
            return new LoginInfoCache();
        }
    };

    public static LazyProvider<WebAppDataSource> cacheSource = new LazyProvider<WebAppDataSource>() {
        @Override
        public WebAppDataSource create() {
            return new WebAppKV();
        }
    };

    /**
     * The organization store wraps AppDatabase.getInstance(), so database setup happens on the
     * first getOrganizationSource call, not when this class loads.
     */
    public static LazyProvider<OrganizationSyncApi> organizationSource = new LazyProvider<OrganizationSyncApi>() {
        @Override
        public OrganizationSyncApi create() {
            return new OrganizationSyncDaoImpl(AppDatabase.getInstance());
        }
    };

    /**
     * The contacts sync repository keeps the synced contacts here.
     */
    public static OrganizationSyncApi getOrganizationSource() {
        return organizationSource.get();
    }

    /**
     * Both API clients in Services take this login store, so they all share one instance.
     */
    public static LoginStore getMmkvSource() {
        return mmkvSource.get();
    }

    public static WebAppDataSource getCacheSource() {
        return cacheSource.get();
    }
}
