/*
 * Exposes the remote notice request to the app layer and adds only the shared RxSchedulers
 * transformer.
 */
package repository;

import com.md.cloud.business.datasource.entity.NoticeEntity;

import app.api.NoticeApi;

import io.reactivex.Observable;

import rx.RxSchedulers;

public class NoticeRepositoryImpl implements NoticeApi {
    public final datasource.api.NoticeApi api;

    public NoticeRepositoryImpl(datasource.api.NoticeApi api) {
        this.api = api;
    }

    @Override
    public Observable<NoticeEntity> getNotice() {
        // Notice entities pass through unchanged. Scheduling is the only thing added.
        return api.getNotice().compose(RxSchedulers.transformer());
    }
}
