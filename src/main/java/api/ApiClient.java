/*
 * Static entry point that gives screens their service objects: each getter asks the Repositories,
 * Services or DataSources registry on every call and returns that registry's object. The private
 * constructor stops anyone from creating instances.
 */
package api;

import app.api.OcrApi;
import app.api.VersionApi;
import app.registry.DataSources;
import app.registry.Repositories;
import app.registry.Services;
import datasource.LoginStore;
import datasource.api.UserApi;

/**
 * The services the screens call.
 */
public final class ApiClient {
    private ApiClient() {
    }

    public static VersionApi getAppService() {
        return Repositories.getVersionRepository();
    }

    public static UserApi getUserService() {
        return Services.getUserApi();
    }

    public static LoginStore getLocalCache() {
        return DataSources.getMmkvSource();
    }

    public static OcrApi getService() {
        return Repositories.getOcrRepository();
    }
}
