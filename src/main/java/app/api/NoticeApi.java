package app.api;

import com.md.cloud.business.datasource.entity.NoticeEntity;

import call.ApiCall;

public interface NoticeApi {

	/**
	 * Takes no parameters; the notice arrives through the returned ApiCall.
	 */
	ApiCall<NoticeEntity> getNotice();
}
