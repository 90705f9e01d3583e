/*
 * Holds one process-wide TextToSpeech instance in static fields and configures it once the engine
 * reports it is ready. init creates the engine and logs each installed engine. onInit, invoked
 * through the init callback, sets pitch and rate and tries US English and then Simplified Chinese
 * before setting initialized. speakRepeat queues an utterance and replays it from the progress
 * listener until the count is reached. shutdown stops and releases the engine and clears the
 * shared state.
 */
package com.md.libbaseui.common.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.List;
import java.util.Locale;

import logging.MessageLog;

public class TtsUtils {

    public static TextToSpeech tts;
    /**
     * Set only by onInit or shutdown, and stays false while the engine is still starting.
     */
    public static boolean initialized;

    public static void prepare(Context context) {
    }

    public static TextToSpeech getTts() {
        return tts;
    }

    public static void init(Context context) {
        // onInit dereferences the static tts field, which is assigned once this constructor
        // returns.
        tts = new TextToSpeech(context, status -> onInit(status));
        List<TextToSpeech.EngineInfo> engines = tts.getEngines();
        for (TextToSpeech.EngineInfo engine : engines) {
            MessageLog.log("支持的语音引擎：" + engine.name);
        }
        prepare(context);
    }

    public static void shutdown() {
        try {
            if (tts != null) {
                tts.stop();
                tts.shutdown();
                tts = null;
                initialized = false;
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    // 先排队播放一次，每次播完后重新播放，直到共播放 repeatCount 次
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void speakRepeat(final String utteranceId, final int repeatCount) {
        if (tts == null) {
            throw new RuntimeException("please init first");
        }

        Bundle params = new Bundle();
        params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);

        tts.speak(utteranceId, TextToSpeech.QUEUE_ADD, null, "speakText");
        // A one-element array lets the anonymous listener change the counter, which starts at 1
        // for the utterance already queued. Example: repeatCount 3 gives two replays from onDone,
        // at counts 2 and 3.
        final int[] count = {1};
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {

            }

            @Override
            public void onDone(String s) {
                if (count[0] < repeatCount) {
                    // QUEUE_FLUSH drops anything else queued, so the replay starts at once.
                    TtsUtils.getTts().speak(utteranceId, TextToSpeech.QUEUE_FLUSH, null, "speakText");
                    count[0]++;
                }
            }

            @Override
            public void onError(String s) {

            }
        });

    }

    public static void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setPitch(1.0f);
            tts.setSpeechRate(1.0f);
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                MessageLog.log("不支持英文朗读");
            }
            // The second setLanguage call replaces the first, so Simplified Chinese is the active
            // language when it is available; the English result is only logged.
            result = tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                MessageLog.log("不支持中文朗读");
            }

            initialized = true;
            MessageLog.log("语音播报初始化成功");
            Log.d("TTSUtil", "init: success");
        } else {
            initialized = false;
            MessageLog.log("语音播报初始化失败");
            Log.d("TTSUtil", "init: fail");
        }
    }
}
