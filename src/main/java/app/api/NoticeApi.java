package app.api;

import com.md.cloud.business.datasource.entity.NoticeEntity;

import io.reactivex.Observable;

public interface NoticeApi {

	/**
	 * Takes no parameters; the notice arrives through the returned Observable.
	 */
	Observable<NoticeEntity> getNotice();
}
