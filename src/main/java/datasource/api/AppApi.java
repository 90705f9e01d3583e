/*
 * Declares Retrofit calls for the app version check, the startup data and the session ping, each
 * answered as an RxJava Observable.
 */
package datasource.api;

import com.md.cloud.business.datasource.api.bean.CheckVersionReqBody;
import com.md.cloud.business.datasource.api.bean.GetAppBody;
import com.md.cloud.business.datasource.api.bean.VersionRespBody;
import com.md.cloud.business.datasource.entity.StartupEntity;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AppApi {

    /**
     * Posts the version details in the request body as the compare call's input.
     */
    @POST("adApp/compare")
    Observable<VersionRespBody> checkVersion(@Body CheckVersionReqBody body);

    @POST("adApp/startup")
    Observable<StartupEntity> getApp(@Body GetAppBody body);

    /**
     * Answers code "10" once the account has logged in again elsewhere.
     */
    @GET("user/ping")
    Observable<Object> ping();
}
