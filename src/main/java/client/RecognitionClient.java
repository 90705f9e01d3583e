package client;

import com.baidu.speech.EventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listener.RecognitionResultListener;
import recognizer.RecognitionMeta;

/**
 * Reads the recognizer's events and hands each final result to its listener.
 */
public class RecognitionClient implements EventListener {
    private RecognitionResultListener listener;

    public void setListener(RecognitionResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if (!"asr.partial".equals(name) || listener == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            if (!"final_result".equals(json.optString("result_type"))) {
                return;
            }
            JSONArray candidates = json.getJSONArray("results_recognition");
            String[] results = new String[candidates.length()];
            for (int i = 0; i < results.length; i++) {
                results[i] = candidates.getString(i);
            }
            listener.onResults(results, new RecognitionMeta(json.optString("result_type"), json.optString("best_result")));
        } catch (JSONException e) {
            // an event this client does not read
        }
    }
}
