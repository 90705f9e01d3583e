/*
 * Serves startup data and a ping from the app API, each run through the shared scheduler
 * transformer. The user API and web-app cache are held as fields.
 */
package repository;

import com.md.cloud.business.datasource.api.bean.GetAppBody;
import com.md.cloud.business.datasource.entity.StartupEntity;

import datasource.api.AppApi;

import datasource.api.UserApi;

import datasource.WebAppDataSource;

import app.api.StartupApi;

import io.reactivex.Observable;

import rx.RxSchedulers;

public class StartupRepositoryImpl implements StartupApi {

    public final AppApi appApi;
    public final UserApi userApi;
    public final WebAppDataSource startupCache;

    public StartupRepositoryImpl(AppApi appApi, UserApi userApi, WebAppDataSource startupCache) {
        this.appApi = appApi;
        this.userApi = userApi;
        this.startupCache = startupCache;
    }



    @Override
    public Observable<StartupEntity> getStartup(String clientCode, String clientTags, boolean online) {
        // The request body is a freshly constructed GetAppBody with no fields set in this method.
        return appApi.getApp(new GetAppBody()).compose(RxSchedulers.transformer());
    }

    @Override
    public Observable<Object> ping() {
        // ping emits whatever the app API returns, typed as Object, so callers can treat it only
        // as a success or error signal.
        return appApi.ping().compose(RxSchedulers.transformer());
    }
}
