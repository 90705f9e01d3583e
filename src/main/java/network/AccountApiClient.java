/*
 * Builds one Retrofit instance and hands out service proxies through create. Its OkHttp
 * interceptor reads the login store on every request, so a token saved after construction is sent
 * without rebuilding the client.
 */
package network;

import com.md.cloud.business.bean.LoginInfo;

import datasource.LoginStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit on the server named by the "server.url" setting, sending the stored access token.
 */
public class AccountApiClient {
    public static final String SERVER_URL_SETTING = "server.url";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    private final Retrofit retrofit;

    public AccountApiClient(LoginStore loginStore) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    LoginInfo loginInfo = loginStore.getLoginInfo();
                    // No header is added when nothing is stored or the token value is null, and
                    // the request goes out without one.
                    if (loginInfo != null && loginInfo.getAccessToken().getValue() != null) {
                        request.header("Authorization", "Bearer " + loginInfo.getAccessToken().getValue());
                    }
                    return chain.proceed(request.build());
                })
                .build();
        // Scalars is registered before Gson, so String bodies are read as raw text and everything
        // else is parsed by Gson; the adapter factory turns Observable calls into unwrapped
        // streams.
        retrofit = new Retrofit.Builder()
                .baseUrl(getServerUrl())
                .client(client)
                .addCallAdapterFactory(new ApiResponseAdapterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Read from Java system properties on each call; WebConstants.BASE_URL reads it only once,
     * when that class loads.
     */
    public static String getServerUrl() {
        return System.getProperty(SERVER_URL_SETTING, DEFAULT_SERVER_URL);
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
