/*
 * Drives a speech-recognition dialog from a fragment and gathers its text, tied to the owner's
 * lifecycle. On resume a fresh RecognitionClient is made, whose listener appends the first text of
 * each result to results, and it is registered with the RecognizerHolder. startDialog then builds
 * an AsrDialogController from these, hands it to BaiduASRDialog and opens BaiduASRDigitalDialog
 * with request code 7899. handleActivityResult joins the gathered text when that code returns and
 * saves it to ResultStore. The lifecycle callbacks do nothing while speechRecognizer is null, so
 * initRecognizer must run first.
 */
package com.baidu.voicerecognition.android.viewmodel;

import listener.RecognitionResultListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import client.RecognitionClient;
import store.ResultStore;

import com.baidu.speech.EventListener;
import com.baidu.voicerecognition.android.ui.BaiduASRDialog;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.AsrDialogController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import recognizer.RecognizerHolder;
import recognizer.RecognitionMeta;

public class ASRUIViewModel extends AndroidViewModel implements LifecycleObserver {

    public static final String TAG = ASRUIViewModel.class.getSimpleName();
    /**
     * Rebuilt on every startDialog call and also handed to BaiduASRDialog through its static
     * setter.
     */
    public AsrDialogController dialog ;
    public RecognitionClient recognitionClient;
    public RecognizerHolder speechRecognizer;
    public EventListener eventListener;
    /**
     * True from launching the dialog until its result returns; onPause reads it so the dialog's
     * own pause of the owner is ignored.
     */
    public  boolean dialogActive= false;
    /**
     * Set on pause or destroy; startDialog does nothing until the owner resumes.
     */
    public volatile Boolean stopped = false;
    /**
     * Filled by the listener made in onResume, cleared when a dialog starts and joined in
     * handleActivityResult.
     */
    public List<String> results = new ArrayList<>();

    public ASRUIViewModel(@NonNull Application application) {
        super(application);
    }



    /**
     * A new map on each call, so every controller gets its own parameter set.
     */
    public final Map<String, Object> createRecognizerParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("enable.long.speech", true);
        params.put("vad", "dnn");
        params.put("accept-audio-volume", false);
        params.put("vad.endpoint-timeout", 1500);
        return params;
    }

    public void initRecognizer(Context context){
        speechRecognizer = RecognizerHolder.getInstance(context);


    }

    /**
     * Only the code used by startDialog is handled; any other request returns null and saves
     * nothing. If the result is not OK, the placeholder text is saved and returned. On OK, the
     * pieces are joined with no separator, so ["今天", "天气"] gives "今天天气".
     */
    public String handleActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == 7899) {
            dialogActive = false;
            String realresult = "没有结果";
            if (resultCode == Activity.RESULT_OK) {
                StringBuilder sb = new StringBuilder();
                for (String result : results) {
                    sb.append(result);
                }
                realresult = sb.toString();
            }
            ResultStore.save(realresult);
            return realresult;

        }else {
            return null;
        }
    }


    public void startDialog(Fragment fragment){
        if (stopped){
            return;
        }
        // stopped is checked again under the same lock that pause and destroy use, so a stop
        // either lands before this check or after the dialog has been launched.
        synchronized (this){
            if (stopped){
                return;
            }
            final Map<String, Object> params = createRecognizerParams();
            dialog = new AsrDialogController(speechRecognizer, recognitionClient, params);
            BaiduASRDialog.setController(dialog);
            Intent intent = new Intent(fragment.getActivity(), BaiduASRDigitalDialog.class);
            // Set before launching, because the new activity pauses the owner and onPause must see
            // it as active.
            dialogActive = true;
            // Clears text from an earlier session so it is not joined into this result.
            results.clear();
            fragment.startActivityForResult(intent, 7899);
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        if (speechRecognizer != null) {
            speechRecognizer.release(eventListener);
            synchronized (this) {
                stopped = true;
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(){
        if (!dialogActive && speechRecognizer != null) {
            speechRecognizer.cancel();
            synchronized (this) {
                stopped = true;
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
        if (speechRecognizer != null) {
            // A new client and listener are made on every resume, in place of the previous one.
            if (eventListener != null) {
                speechRecognizer.release(eventListener);
            }
            synchronized (this) {
                // Reopens startDialog after an earlier pause or destroy.
                stopped = false;
            }
            recognitionClient = new RecognitionClient();
            recognitionClient.setListener(new RecognitionResultListener() {
                @Override
                public void onResults(String[] results, RecognitionMeta recognitionMeta) {
                    super.onResults(results, recognitionMeta);
                    Log.d(TAG, "识别结果：" +results[0]   );
                    // Only the first candidate of each result is kept.
                    ASRUIViewModel.this.results.add(results[0]);

                }
            });



            // The returned listener is kept so that the next resume or destroy can release it.
            eventListener = speechRecognizer.register(recognitionClient);


        }
    }

}
