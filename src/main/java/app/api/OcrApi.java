package app.api;

import com.md.cloud.business.datasource.api.bean.RecognizeCarteVitaleReqBody;
import com.md.cloud.business.datasource.api.bean.RecognizeIDCardReqBody;

import call.ApiCall;

/**
 * Both recognitions return their result as a plain String, not a bean.
 */
public interface OcrApi {

    ApiCall<String> recognizeIdCard(RecognizeIDCardReqBody reqBody);
    ApiCall<String> recognizeCarteVitale(RecognizeCarteVitaleReqBody reqBody);

}
