package com.baidu.voicerecognition.android.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * A voice input dialog: runs the recognition of the controller handed over before it starts and
 * returns RESULT_OK once something was recognised, RESULT_CANCELED otherwise.
 */
public abstract class BaiduASRDialog extends Activity {
    private static AsrDialogController controller;
    private AsrDialogController running;

    public static void setController(AsrDialogController asrDialogController) {
        controller = asrDialogController;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = controller;
        setResult(RESULT_CANCELED);
        if (running == null) {
            finish();
            return;
        }
        running.start(this);
    }

    void onRecognitionFinished(boolean recognized) {
        setResult(recognized ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    protected void cancelRecognition() {
        running.cancel();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancelRecognition();
    }
}
