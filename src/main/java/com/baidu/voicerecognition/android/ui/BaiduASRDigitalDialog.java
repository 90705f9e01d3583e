package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

import com.md.chinacpc.mobile.R;

/**
 * The voice input dialog the web page opens: a prompt to speak and a cancel button.
 */
public class BaiduASRDigitalDialog extends BaiduASRDialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asr_digital_dialog);
        findViewById(R.id.btn_asr_cancel).setOnClickListener(v -> cancelRecognition());
    }
}
