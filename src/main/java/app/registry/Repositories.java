/*
 * Wires each repository lazily from Services API interfaces and DataSources stores. The first get
 * of a provider builds its dependencies in turn, so one call may also create an API client or open
 * the database. Repositories that need the same store share one instance through DataSources.
 */
package app.registry;

import app.api.AccountApi;
import app.api.CompanyRepository;
import app.api.FeedbackRepository;
import app.api.NoticeApi;
import app.api.OcrApi;
import app.api.Refreshable;
import app.api.ReportRepository;
import app.api.ServiceRepository;
import app.api.StartupApi;
import app.api.StatusApi;
import app.api.VersionApi;
import repository.CompanyRepositoryImpl;
import repository.ContactsSyncRepositoryImpl;
import repository.FeedbackRepositoryImpl;
import repository.LoginRepositoryImpl;
import repository.NoticeRepositoryImpl;
import repository.OcrRepositoryImpl;
import repository.ReportRepositoryImpl;
import repository.ServiceRepositoryImpl;
import repository.SessionRepositoryImpl;
import repository.StartupRepositoryImpl;
import repository.VersionRepositoryImpl;

public class Repositories {
    /**
     * Combines a user API from the account client with the login store and the web app store.
     */
    public static LazyProvider<AccountApi> loginProvider = new LazyProvider<AccountApi>() {
        @Override
        public AccountApi create() {
            return new LoginRepositoryImpl(Services.getUserApi(), DataSources.getMmkvSource(), DataSources.getCacheSource());
        }
    };

    /**
     * Uses the app and user APIs, both taken from the account client, plus the web app store.
     */
    public static LazyProvider<StartupApi> startupProvider = new LazyProvider<StartupApi>() {
        @Override
        public StartupApi create() {
            // Argument order matters: AppApi first, then UserApi.
            return new StartupRepositoryImpl(Services.getAppApi(),Services.getUserApi(), DataSources.getCacheSource());
        }
    };

    public static LazyProvider<Refreshable> contactsSyncProvider = new LazyProvider<Refreshable>() {
        @Override
        public Refreshable create() {
            // Takes three APIs from the account client and the database-backed organization store,
            // so its first build also opens AppDatabase.
            return new ContactsSyncRepositoryImpl(Services.getUserApi(),Services.getContactsApi(), Services.getOrganizationApi(),DataSources.getOrganizationSource());
        }
    };

    public static LazyProvider<StatusApi> sessionProvider = new LazyProvider<StatusApi>() {
        @Override
        public StatusApi create() {
            // Session status calls go through the account client.
            return new SessionRepositoryImpl(Services.getSessionApi());
        }
    };

    public static LazyProvider<VersionApi> versionProvider = new LazyProvider<VersionApi>() {
        @Override
        public VersionApi create() {
            // Reads version data from the same app API type that the startup repository uses.
            return new VersionRepositoryImpl(Services.getAppApi());
        }
    };

    public static LazyProvider<OcrApi> ocrProvider = new LazyProvider<OcrApi>() {
        @Override
        public OcrApi create() {
            // The OCR API comes from the user client, not the account client.
            return new OcrRepositoryImpl(Services.getOcrApi());
        }
    };

    public static LazyProvider<NoticeApi> noticeProvider = new LazyProvider<NoticeApi>() {
        @Override
        public NoticeApi create() {
            // The notice API also comes from the user client.
            return new NoticeRepositoryImpl(Services.getNoticeApi());
        }
    };

    /**
     * Feedback, company, report and service providers have no getter in this class; callers use
     * the field's get().
     */
    public static LazyProvider<FeedbackRepository> feedbackProvider = new LazyProvider<FeedbackRepository>() {
        @Override
        public FeedbackRepository create() {
            // Feedback, like company, goes through the account client.
            return new FeedbackRepositoryImpl(Services.getFeedbackApi());
        }
    };

    public static LazyProvider<CompanyRepository> companyProvider = new LazyProvider<CompanyRepository>() {
        @Override
        public CompanyRepository create() {
            return new CompanyRepositoryImpl(Services.getCompanyApi());
        }
    };

    public static LazyProvider<ReportRepository> reportProvider = new LazyProvider<ReportRepository>() {
        @Override
        public ReportRepository create() {
            // Report and service repositories take their APIs from the user client.
            return new ReportRepositoryImpl(Services.getReportApi());
        }
    };

    public static LazyProvider<ServiceRepository> serviceProvider = new LazyProvider<ServiceRepository>() {
        @Override
        public ServiceRepository create() {
            return new ServiceRepositoryImpl(Services.getServiceApi());
        }
    };

    /**
     * Each getter returns the provider's single instance.
     */
    public static VersionApi getVersionRepository() {
        return versionProvider.get();
    }

    public static AccountApi getLoginRepository() {
        return loginProvider.get();
    }

    public static Refreshable getContactsSyncRepository() {
        return contactsSyncProvider.get();
    }

    public static StatusApi getSessionRepository() {
        return sessionProvider.get();
    }

    public static NoticeApi getNoticeRepository() {
        return noticeProvider.get();
    }

    public static OcrApi getOcrRepository() {
        return ocrProvider.get();
    }

    public static StartupApi getStartupRepository() {
        return startupProvider.get();
    }
}
