/*
 * Declares one Retrofit GET call that fetches the contacts sync payload as an Observable.
 */
package datasource.api;

import com.md.cloud.business.datasource.api.bean.SyncContactsRespBody;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface ContactsApi {

    @GET("contacts/sync")
    Observable<SyncContactsRespBody> sync();
}
