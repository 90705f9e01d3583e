package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu speech SDK's recognizer, which sends the microphone's sound to Baidu's
 * servers. Here nothing is recorded or sent: what the microphone heard is the text handed to
 * {@link #hear(String)}, one phrase per recognition. A started recognition reports, on the main
 * thread, asr.ready, asr.begin, asr.partial with the phrase as its final result, asr.end and
 * asr.finish (error 0), then asr.exit; with nothing heard asr.finish carries error 7 (no match).
 * asr.cancel drops what is pending and reports asr.exit.
 */
public class EventManagerFactory {
    private static final Queue<String> heard = new ArrayDeque<>();

    /**
     * Text the microphone hears next.
     */
    public static synchronized void hear(String text) {
        heard.add(text);
    }

    private static synchronized String nextPhrase() {
        return heard.poll();
    }

    /**
     * Any name gives a recognizer here, while the Baidu SDK makes a wake-up manager for "wp".
     */
    public static EventManager create(Context context, String name) {
        return new Recognizer();
    }

    private static class Recognizer implements EventManager {
        private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void registerListener(EventListener listener) {
            listeners.addIfAbsent(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            switch (name) {
                case "asr.start":
                    String phrase = nextPhrase();
                    report("asr.ready", "{}");
                    report("asr.begin", "{}");
                    if (phrase != null) {
                        String json = JSONObject.quote(phrase);
                        report("asr.partial", "{\"results_recognition\":[" + json + "],\"result_type\":\"final_result\",\"best_result\":" + json + "}");
                    }
                    report("asr.end", "{}");
                    report("asr.finish", phrase != null ? "{\"error\":0}" : "{\"error\":7,\"desc\":\"No match\"}");
                    report("asr.exit", "{}");
                    break;
                case "asr.cancel":
                    handler.removeCallbacksAndMessages(null);
                    report("asr.exit", "{}");
                    break;
                // asr.stop is ignored here, unlike the Baidu SDK, where it ends recording early.
                default:
                    break;
            }
        }

        private void report(String event, String params) {
            handler.post(() -> {
                for (EventListener listener : listeners) {
                    listener.onEvent(event, params, null, 0, 0);
                }
            });
        }
    }
}
