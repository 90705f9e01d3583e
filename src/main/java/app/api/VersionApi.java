/*
 * Declares a Retrofit version check: the annotated body is POSTed to a path resolved against the
 * client's base URL.
 */
package app.api;

import com.md.cloud.business.datasource.api.bean.CheckVersionReqBody;
import com.md.cloud.business.datasource.api.bean.VersionRespBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VersionApi {

    @POST("adApp/compare")
    Observable<VersionRespBody> checkVersion(@Body CheckVersionReqBody checkVersionReqBody);
}
