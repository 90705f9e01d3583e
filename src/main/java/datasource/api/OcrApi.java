package datasource.api;

import com.md.cloud.business.datasource.api.bean.RecognizeCarteVitaleReqBody;
import com.md.cloud.business.datasource.api.bean.RecognizeIDCardReqBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Both answer the whole response as text; the caller reads its code and result.
 */
public interface OcrApi {

    /**
     * Typed String, so the envelope is not unwrapped: a failing code arrives as text, not as an
     * error.
     */
    @POST("ocr/idCard")
    Observable<String> recognizeIdCard(@Body RecognizeIDCardReqBody body);

    @POST("ocr/carteVitale")
    Observable<String> recognizeCarteVitale(@Body RecognizeCarteVitaleReqBody body);
}
