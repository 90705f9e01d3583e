/*
 * Wraps two remote OCR calls and adds a type marker and the image that was sent to each JSON
 * reply, so downstream code receives one self-contained JSON string.
 */
package repository;

import com.md.cloud.business.datasource.api.bean.RecognizeCarteVitaleReqBody;
import com.md.cloud.business.datasource.api.bean.RecognizeIDCardReqBody;

import org.json.JSONObject;

import app.api.OcrApi;

import io.reactivex.Observable;

import rx.RxSchedulers;

public class OcrRepositoryImpl implements OcrApi {

    public final datasource.api.OcrApi api;

    public OcrRepositoryImpl(datasource.api.OcrApi api) {
        this.api = api;
    }


    @Override
    public Observable<String> recognizeCarteVitale(RecognizeCarteVitaleReqBody body) {
        return api.recognizeCarteVitale(body)
                .map(s -> {
                    // JSONObject throws JSONException when the reply is not a JSON object, and
                    // inside map that becomes an error on the stream. put overwrites any type or
                    // image key already in the reply.
                    JSONObject obj = new JSONObject(s);
                    // This result is tagged "3", while the ID card result below is tagged "2".
                    obj.put("type", "3");
                    obj.put("image", body.getBase64Image());
                    return obj.toString();
                })
                .compose(RxSchedulers.transformer());
    }

    @Override
    public Observable<String> recognizeIdCard(RecognizeIDCardReqBody body) {
        return api.recognizeIdCard(body)
                .map(s -> {
                    JSONObject obj = new JSONObject(s);
                    obj.put("type", "2");
                    // The ID card body supplies its image through getImageInfo, where the carte
                    // vitale body uses getBase64Image.
                    obj.put("image", body.getImageInfo());
                    return obj.toString();
                })
                .compose(RxSchedulers.transformer());
    }
}
