/*
 * Declares two reactive recognition calls; each takes a request body and emits a String result
 * through the returned Observable.
 */
package app.api;

import com.md.cloud.business.datasource.api.bean.RecognizeCarteVitaleReqBody;
import com.md.cloud.business.datasource.api.bean.RecognizeIDCardReqBody;

import io.reactivex.Observable;

public interface OcrApi {

    Observable<String> recognizeIdCard(RecognizeIDCardReqBody reqBody);
    Observable<String> recognizeCarteVitale(RecognizeCarteVitaleReqBody reqBody);

}
