/*
 * Robolectric tests for the scanner screens: the tabbed scanner activity, QR decoding from a raw
 * camera preview frame, the card camera, the ID card reader, and cropping a picture then
 * compressing it. Before each test the shared `events` listener is registered on the default
 * EventBus, and it is unregistered after. Each test drives an activity or library and then reads
 * the posted `ScannerEvent`s from `events.received`. The final test chains two steps: the
 * cropper's result file is the input that Luban must shrink.
 */
package com.pritelio.webview.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.activity.ScannerEvent;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pritelio.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import idreader.IdCardReader;
import testing.Wait;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import utils.FileUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {
    /**
     * Holds every ScannerEvent posted during one test. JUnit builds a new ScannerTest for each
     * test method, so the list starts empty each time.
     */
    private final Events events = new Events();

    public static class Events {
        public final List<ScannerEvent> received = new ArrayList<>();

        /**
         * The de.greenrobot EventBus delivers events to public methods named onEvent, matched by
         * parameter type, so this method receives each posted ScannerEvent.
         */
        public void onEvent(ScannerEvent event) {
            received.add(event);
        }
    }

    /**
     * Registering before each test means events posted by the activity under test land in
     * `received`.
     */
    @Before
    public void register() {
        EventBus.getDefault().register(events);
    }

    /**
     * Unregistering stops this test's listener from staying on the process-wide default bus and
     * collecting posts from later tests.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void scannerShowsATabPerTypeAndSwitchesPages() {
        // The two type codes "1" and "2" should produce exactly two tabs, in that order: QR code,
        // then ID card.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class)
                .putExtra("type", new String[]{"1", "2"}).putExtra("hint", "请扫描病历二维码");
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class, intent).setup().get();
        RadioGroup tabs = activity.findViewById(R.id.radioGroup);
        assertEquals(2, tabs.getChildCount());
        assertEquals("二维码扫描", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals("身份证扫描", ((RadioButton) tabs.getChildAt(1)).getText().toString());
        LazyViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());

        ((RadioButton) tabs.getChildAt(1)).setChecked(true);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void qrCodeInAPreviewFrameIsPostedAsItsText() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        int width = 640;
        int height = 480;
        BitMatrix code = new QRCodeWriter().encode("https://example.org/patient/42", BarcodeFormat.QR_CODE, 300, 300);
        // 640*480*3/2 = 460800 bytes, the size of a YUV 4:2:0 frame: 307200 luminance bytes
        // followed by 153600 chroma bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Filling with 0xFF makes the luminance plane a white background, so only the code's dark
        // modules stand out.
        java.util.Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Only luminance bytes are written, and dark modules are set to 0. The 300x300
                    // code is centred: (640-300)/2 = 170 columns in and (480-300)/2 = 90 rows
                    // down.
                    frame[(y + 90) * width + x + 170] = 0;
                }
            }
        }
        // An all-zero frame holds no code, so it must post nothing before the real frame is sent.
        shadowOf(activity.camera).invokePreviewCallback(new byte[width * height * 3 / 2]);
        assertTrue(events.received.isEmpty());
        shadowOf(activity.camera).invokePreviewCallback(frame);

        // The first event must carry the QRSCANNER kind and the exact encoded text, and the
        // activity must then finish.
        assertEquals(ScannerEvent.Event.QRSCANNER, events.received.get(0).getEvent());
        assertEquals("https://example.org/patient/42", events.received.get(0).getContent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardCameraPostsItsPictureByCardType() {
        // Each row pairs the "type" extra with the name of the event kind it must post.
        String[][] cases = {{"2", "CARDSCANNER"}, {"3", "HOSPITALSCANNER"}};
        for (String[] card : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCamerActivity.class).putExtra("type", card[0]);
            MCamerActivity activity = Robolectric.buildActivity(MCamerActivity.class, intent).setup().get();
            activity.findViewById(R.id.takePic).performClick();

            // The event is removed, not just read, so the next iteration finds its own event at
            // index 0.
            ScannerEvent event = events.received.remove(0);
            assertEquals(card[1], event.getEvent().name());
            File picture = new File(event.getContent());
            assertTrue(picture.exists());
            // The picture must be saved in a directory named "camera", and the same path must come
            // back in the result intent under "path".
            assertEquals("camera", picture.getParentFile().getName());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(event.getContent(), shadowOf(activity).getResultIntent().getStringExtra("path"));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void idCardReaderPostsThePhotoAndTheCard() {
        IDcardActivity activity = Robolectric.buildActivity(IDcardActivity.class).setup().get();
        // One second on the main looper with no card placed must post nothing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(events.received.isEmpty());
        // Supplies card JSON and a 3-byte photo. After another second on the looper, the activity
        // must post the event and finish.
        IdCardReader.put("{\"name\":\"张三\",\"cardNumber\":\"110101199001011234\"}", new byte[]{1, 2, 3});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());

        ScannerEvent event = events.received.get(0);
        assertEquals(ScannerEvent.Event.CARDSCANNER2, event.getEvent());
        assertEquals("{\"name\":\"张三\",\"cardNumber\":\"110101199001011234\"}", event.getData());
        // The photo file's length must equal the 3 bytes supplied, so the bytes were written
        // unchanged.
        assertEquals(3, new File(event.getContent()).length());
    }

    @Test
    public void pictureIsCroppedAndThenCompressedToASmallerFile() throws Exception {
        // A 1000x800 bitmap of random opaque pixels, seeded with 7 so every run is the same. Noise
        // compresses poorly, so the PNG is large enough to leave room for shrinking later.
        Bitmap noise = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        int[] pixels = new int[1000 * 800];
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing with 0xFF000000 keeps alpha fully opaque. nextInt(0xFFFFFF) gives RGB values
            // from 0 to 0xFFFFFE.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        noise.setPixels(pixels, 0, 1000, 0, 0, 1000, 800);
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // A padding ratio of 0.1 on each side leaves 80% of each dimension: 1000*0.8 = 800 and
        // 800*0.8 = 640, the sizes asserted below.
        Intent crop = CropImage.activity(Uri.fromFile(source)).setInitialCropWindowPaddingRatio(0.1f).setCropMenuCropButtonTitle("完成")
                .getIntent(RuntimeEnvironment.getApplication());
        Activity cropper = Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, crop).setup().get();
        // The click must finish the cropper with a result intent, which is read back through
        // CropImage.getActivityResult.
        cropper.findViewById(android.R.id.button1).performClick();
        CropImageView.CropResult result = CropImage.getActivityResult(shadowOf(cropper).getResultIntent());
        // Converts the result URI to a file path so the file's bounds and size can be checked.
        File cropped = new File(FileUtils.getFilePath(RuntimeEnvironment.getApplication(), result.getUri()));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the image header, so the size is read without loading pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getAbsolutePath(), bounds);
        assertEquals(800, bounds.outWidth);
        assertEquals(640, bounds.outHeight);

        AtomicReference<File> compressed = new AtomicReference<>();
        // ignoreBy(100) sets the size threshold, in KB, below which Luban leaves a file
        // uncompressed.
        Luban.with(RuntimeEnvironment.getApplication()).ignoreBy(100).load(cropped).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                compressed.set(file);
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        }).launch();
        // launch() reports through the listener rather than returning a file, so the test polls
        // until onSuccess stores a result.
        Wait.until(() -> compressed.get() != null);
        // The compressed output must be strictly smaller than the cropped input.
        assertTrue(compressed.get().length() < cropped.length());
    }
}
