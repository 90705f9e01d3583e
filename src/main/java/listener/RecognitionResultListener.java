package listener;

import android.util.Log;

import recognizer.RecognitionMeta;

/**
 * Told each final result of a recognition, best candidate first.
 */
public class RecognitionResultListener {
    /**
     * results[0] is the best candidate; only the count and type are logged here.
     */
    public void onResults(String[] results, RecognitionMeta recognitionMeta) {
        Log.d("Recognition", results.length + " candidates, " + recognitionMeta.resultType);
    }
}
