/*
 * Keeps a single speech EventManager for the "asr" engine and passes listener registration, start
 * and cancel on to it as named events with JSON parameters.
 */
package recognizer;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import org.json.JSONObject;

import java.util.Map;

/**
 * The one speech recognizer of the app and who listens to it.
 */
public class RecognizerHolder {
    private static RecognizerHolder instance;
    private final EventManager asr;

    private RecognizerHolder(Context context) {
        // The application context is kept, so the holder does not retain the first caller's
        // activity.
        asr = EventManagerFactory.create(context.getApplicationContext(), "asr");
    }

    /**
     * Only the first call's context is used; later contexts are ignored once the instance exists.
     */
    public static synchronized RecognizerHolder getInstance(Context context) {
        if (instance == null) {
            instance = new RecognizerHolder(context);
        }
        return instance;
    }

    public EventListener register(EventListener listener) {
        asr.registerListener(listener);
        return listener;
    }

    public void release(EventListener listener) {
        asr.unregisterListener(listener);
    }

    public void start(Map<String, Object> params) {
        // The params map is sent as one JSON object string.
        asr.send("asr.start", new JSONObject(params).toString(), null, 0, 0);
    }

    public void cancel() {
        asr.send("asr.cancel", "{}", null, 0, 0);
    }
}
