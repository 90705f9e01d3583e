package com.baidu.voicerecognition.android.ui;

import com.baidu.speech.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import client.RecognitionClient;
import recognizer.RecognizerHolder;

/**
 * Runs one recognition for the voice dialog: the client collects the results, the dialog is told
 * when the recognizer has finished.
 */
public class AsrDialogController {
    private final RecognizerHolder recognizer;
    private final RecognitionClient client;
    private final Map<String, Object> params;
    private EventListener finishListener;

    public AsrDialogController(RecognizerHolder recognizer, RecognitionClient client, Map<String, Object> params) {
        this.recognizer = recognizer;
        this.client = client;
        this.params = params;
    }

    public void start(BaiduASRDialog dialog) {
        finishListener = (name, json, data, offset, length) -> {
            if ("asr.finish".equals(name)) {
                recognizer.release(finishListener);
                dialog.onRecognitionFinished(errorOf(json) == 0);
            }
        };
        recognizer.register(client);
        recognizer.register(finishListener);
        recognizer.start(params);
    }

    public void cancel() {
        recognizer.release(finishListener);
        recognizer.cancel();
    }

    private static int errorOf(String json) {
        try {
            return new JSONObject(json).optInt("error");
        } catch (JSONException e) {
            return -1;
        }
    }
}
