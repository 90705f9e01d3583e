/*
 * Declares Retrofit calls to log in, change the account password and log out, each answered as an
 * Observable.
 */
package datasource.api;

import com.md.cloud.business.datasource.api.bean.ApiResponse;
import com.md.cloud.business.datasource.api.bean.LoginRespBody;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

    @POST("user/login")
    Observable<LoginRespBody> login(@Body Map<String, String> body);

    /**
     * The account argument is sent in the form field named id, beside old and password.
     */
    @FormUrlEncoded
    @POST("user/updateAccount")
    Observable<Object> updateAccount(@Field("id") String account, @Field("old") String old, @Field("password") String password);

    @POST("user/logout")
    Observable<ApiResponse> logout();
}
