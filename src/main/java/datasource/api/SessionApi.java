/*
 * Declares one Retrofit GET call that reads the user's status as an ApiResponse.
 */
package datasource.api;

import com.md.cloud.business.datasource.api.bean.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface SessionApi {

    @GET("user/status")
    Observable<ApiResponse> getStatus();
}
