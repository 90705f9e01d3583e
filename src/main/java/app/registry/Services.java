/*
 * Keeps two lazily built API clients, both built with the login store from DataSources, and hands
 * out typed API interfaces made by each client's create. The first seven getters go through the
 * account client and the last four through the user client. A repository's API therefore depends
 * on which getter it calls, not only on the interface type.
 */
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
     * Built on first use with the shared login store; every getter from getUserApi to
     * getSessionApi goes through it.
     */
    public static LazyProvider<AccountApiClient> accountServices = new LazyProvider<AccountApiClient>() {
        @Override
        public AccountApiClient create() {
            return new AccountApiClient(DataSources.getMmkvSource());
        }
    };

    /**
     * A second client over the same login store, used by the notice, OCR, service and report
     * getters.
     */
    public static LazyProvider<UserApiClient> userServices = new LazyProvider<UserApiClient>() {
        @Override
        public UserApiClient create() {
            return new UserApiClient(DataSources.getMmkvSource());
        }
    };


    /**
     * Each call runs create on the shared client.
     */
    public static UserApi getUserApi() {
        return accountServices.get().create(UserApi.class);
    }

    public static AppApi getAppApi() {
        return accountServices.get().create(AppApi.class);
    }

    public static CompanyApi getCompanyApi() {
        return accountServices.get().create(CompanyApi.class);
    }

    public static ContactsApi getContactsApi() {
        return accountServices.get().create(ContactsApi.class);
    }

    public static FeedbackApi getFeedbackApi() {
        return accountServices.get().create(FeedbackApi.class);
    }

    public static OrganizationApi getOrganizationApi() {
        return accountServices.get().create(OrganizationApi.class);
    }

    public static SessionApi getSessionApi() {
        return accountServices.get().create(SessionApi.class);
    }

    /**
     * From here the getters use the user client instead of the account client.
     */
    public static NoticeApi getNoticeApi() {
        return userServices.get().create(NoticeApi.class);
    }

    public static OcrApi getOcrApi() {
        return userServices.get().create(OcrApi.class);
    }

    public static ServiceApi getServiceApi() {
        return userServices.get().create(ServiceApi.class);
    }

    public static ReportApi getReportApi() {
        return userServices.get().create(ReportApi.class);
    }

}
