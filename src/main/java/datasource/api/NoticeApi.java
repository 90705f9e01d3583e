/*
 * Declares one Retrofit GET call returning the latest notice as an Observable.
 */
package datasource.api;

import com.md.cloud.business.datasource.entity.NoticeEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface NoticeApi {

    @GET("notice/latest")
    Observable<NoticeEntity> getNotice();
}
