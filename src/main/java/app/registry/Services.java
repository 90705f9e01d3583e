package app.registry;

import network.AccountApiClient;
import network.UserApiClient;
import datasource.api.AppApi;
import datasource.api.CompanyApi;
import datasource.api.ContactsApi;
import datasource.api.FeedbackApi;
import datasource.api.NoticeApi;
import datasource.api.OcrApi;
import datasource.api.OrganizationApi;
import datasource.api.ReportApi;
import datasource.api.ServiceApi;
import datasource.api.SessionApi;
import datasource.api.UserApi;

/**
 * 服务类
 */
public class Services {

    /**
     * Both clients are built once on first use and share the single LoginStore from DataSources.
     */
    public static LazyProvider<AccountApiClient> accountServices = new LazyProvider<AccountApiClient>() {
        @Override
        public AccountApiClient create() {
            return new AccountApiClient(DataSources.getMmkvSource());
        }
    };

    public static LazyProvider<UserApiClient> userServices = new LazyProvider<UserApiClient>() {
        @Override
        public UserApiClient create() {
            return new UserApiClient(DataSources.getMmkvSource());
        }
    };


    /**
     * The return type, not the method name, tells which API each getter yields. Each call runs
     * create on the shared client.
     */
    public static UserApi getAccountServices() {
        return accountServices.get().create(UserApi.class);
    }

    /**
     * Also served by the account client, not by userServices.
     */
    public static AppApi getUserServices() {
        return accountServices.get().create(AppApi.class);
    }

    public static CompanyApi getStorageService() {
        return accountServices.get().create(CompanyApi.class);
    }

    public static ContactsApi getSyncService() {
        return accountServices.get().create(ContactsApi.class);
    }

    public static FeedbackApi getConfigService() {
        return accountServices.get().create(FeedbackApi.class);
    }

    public static OrganizationApi getCacheService() {
        return accountServices.get().create(OrganizationApi.class);
    }

    public static SessionApi getNetworkService() {
        return accountServices.get().create(SessionApi.class);
    }

    /**
     * From here on the APIs come from the client in userServices.
     */
    public static NoticeApi getDeviceService() {
        return userServices.get().create(NoticeApi.class);
    }

    public static OcrApi getSecurityService() {
        return userServices.get().create(OcrApi.class);
    }

    public static ServiceApi getLogService() {
        return userServices.get().create(ServiceApi.class);
    }

    public static ReportApi getTaskService() {
        return userServices.get().create(ReportApi.class);
    }

}
