/*
 * Forwards a version check to the app API and applies the shared scheduler transformer. The
 * request body and the version response bean pass through unchanged.
 */
package repository;

import com.md.cloud.business.datasource.api.bean.CheckVersionReqBody;
import com.md.cloud.business.datasource.api.bean.VersionRespBody;

import app.api.VersionApi;

import datasource.api.AppApi;

import io.reactivex.Observable;

import rx.RxSchedulers;

public class VersionRepositoryImpl implements VersionApi {

    public final AppApi api;

    public VersionRepositoryImpl(AppApi api) {
        this.api = api;
    }

    @Override
    public Observable<VersionRespBody> checkVersion(CheckVersionReqBody body) {
        return api.checkVersion(body)
                .compose(RxSchedulers.transformer());
    }
}
