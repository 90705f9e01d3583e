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

/**
 * Lazily built repositories. A provider's first get also builds any service client and data source
 * it needs, so first access can be slow.
 */
public class Repositories {
    public static LazyProvider<AccountApi> httpProvider = new LazyProvider<AccountApi>() {
        @Override
        public AccountApi create() {
            // Gets the same LoginStore instance that the API clients hold, because getMmkvSource
            // returns the one cached source.
            return new LoginRepositoryImpl(Services.getAccountServices(), DataSources.getMmkvSource(), DataSources.getCacheSource());
        }
    };

    public static LazyProvider<StartupApi> dbProvider = new LazyProvider<StartupApi>() {
        @Override
        public StartupApi create() {
            // Argument order matters: AppApi from getUserServices first, then UserApi.
            return new StartupRepositoryImpl(Services.getUserServices(),Services.getAccountServices(), DataSources.getCacheSource());
        }
    };

    public static LazyProvider<Refreshable> cacheProvider = new LazyProvider<Refreshable>() {
        @Override
        public Refreshable create() {
            // Takes three APIs from the account client plus the organization source.
            return new ContactsSyncRepositoryImpl(Services.getAccountServices(),Services.getSyncService(), Services.getCacheService(),DataSources.getFileSource());
        }
    };

    public static LazyProvider<StatusApi> syncProvider = new LazyProvider<StatusApi>() {
        @Override
        public StatusApi create() {
            return new SessionRepositoryImpl(Services.getNetworkService());
        }
    };

    public static LazyProvider<VersionApi> prefsProvider = new LazyProvider<VersionApi>() {
        @Override
        public VersionApi create() {
            return new VersionRepositoryImpl(Services.getUserServices());
        }
    };

    public static LazyProvider<OcrApi> fileProvider = new LazyProvider<OcrApi>() {
        @Override
        public OcrApi create() {
            return new OcrRepositoryImpl(Services.getSecurityService());
        }
    };

    public static LazyProvider<NoticeApi> keyProvider = new LazyProvider<NoticeApi>() {
        @Override
        public NoticeApi create() {
            return new NoticeRepositoryImpl(Services.getDeviceService());
        }
    };

    static {
        new LazyProvider<FeedbackRepository>() {
            @Override
            public FeedbackRepository create() {
                return new FeedbackRepositoryImpl(Services.getConfigService());
            }
        };
        new LazyProvider<CompanyRepository>() {
            @Override
            public CompanyRepository create() {
                return new CompanyRepositoryImpl(Services.getStorageService());
            }
        };
        new LazyProvider<ReportRepository>() {
            @Override
            public ReportRepository create() {
                return new ReportRepositoryImpl(Services.getTaskService());
            }
        };
        new LazyProvider<ServiceRepository>() {
            @Override
            public ServiceRepository create() {
                return new ServiceRepositoryImpl(Services.getLogService());
            }
        };
    }

    /**
     * Getter names follow the provider fields, not the repository types; go by the return type.
     */
    public static VersionApi getPrefsRepository() {
        return prefsProvider.get();
    }

    /**
     * Returns the AccountApi login repository; getDbRepository2 returns the startup one.
     */
    public static AccountApi getDbRepository() {
        return httpProvider.get();
    }

    public static Refreshable getCacheRepository() {
        return cacheProvider.get();
    }

    public static StatusApi getSyncRepository() {
        return syncProvider.get();
    }

    public static NoticeApi getKeyRepository() {
        return keyProvider.get();
    }

    public static OcrApi getFileRepository() {
        return fileProvider.get();
    }

    public static StartupApi getDbRepository2() {
        return dbProvider.get();
    }
}
