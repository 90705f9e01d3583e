/*
 * Polls the card reader on the main thread every half second until it returns a card. It then
 * writes the card's photo bytes to a JPEG named by the current time and posts a ScannerEvent with
 * the path and the card's JSON before finishing. A failed write counts the same as no card, and
 * polling goes on.
 */
package com.pritelio.webview.camera;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.activity.ScannerEvent;
import com.pritelio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import de.greenrobot.event.EventBus;
import idreader.IdCardReader;

/**
 * 身份证读卡: waits for a card on the ID-card reader, keeps its photo in a folder of its own
 * ("idcard" in the app's files) and posts the photo's path with the card's data.
 */
public class IDcardActivity extends Activity {
    /**
     * Milliseconds between tries of the reader.
     */
    private static final long POLL_INTERVAL = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = this::readCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        // The first read runs at once, and later ones come through postDelayed.
        handler.post(poll);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending polls, so no read runs after the activity is gone.
        handler.removeCallbacks(poll);
    }

    private void readCard() {
        IdCardReader.Card card = IdCardReader.read();
        if (card == null) {
            handler.postDelayed(poll, POLL_INTERVAL);
            return;
        }
        File dir = new File(getFilesDir(), "idcard");
        dir.mkdirs();
        File photo = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(card.photo);
        } catch (IOException e) {
            handler.postDelayed(poll, POLL_INTERVAL);
            return;
        }
        // Subscribers receive the photo's absolute path and the card's JSON together in one event.
        EventBus.getDefault().post(new ScannerEvent(ScannerEvent.Event.CARDSCANNER2, photo.getAbsolutePath(), card.json));
        finish();
    }
}
