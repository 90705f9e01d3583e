/*
 * Tests the web screen's native bridge under Robolectric with native graphics. setUp starts the
 * local backend, grants camera, storage and location permissions, and opens WebActivity on the
 * ward page; it keeps the controller for tearDown and the WebFragment found in fl_web. call
 * invokes a named native handler through the bridge's JavaScript interface, as a page script
 * would, then idles the main looper. toPage parses the JSON argument of the last script the native
 * side evaluated, which is how both replies and pushed events are read. Each test calls handlers
 * or fires app events (broadcasts, bus values, activity results) and checks the started activity,
 * service or dialog, or the message sent to the page.
 */
package com.pritelio.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.inputmethod.InputMethodManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;

import androidx.fragment.app.FragmentActivity;

import com.baidu.speech.EventManagerFactory;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.cyletra.bulethoothdemoapplication.utils.printer.PrinterStatus;
import com.cyletra.bulethoothdemoapplication.view.SelectDeviceFragmentDialog;
import com.cyletra.liblocation.GpsService;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.zxing.activity.ScannerEvent;
import com.md.cloud.mobile.login.LoginActivity;
import com.md.cloud.mobile.main.MainActivity;
import com.md.libbaseui.common.util.TtsUtils;
import com.pritelio.R;
import com.pritelio.webview.camera.ScannerActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import app.registry.DataSources;
import backend.BackendServer;
import bus.LiveDataBus;
import de.greenrobot.event.EventBus;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebFragmentTest {
    /**
     * Full URL of the ward page; the permission test also uses it as the app's own origin.
     */
    private String page;
    private ActivityController<WebActivity> controller;
    private WebActivity activity;
    private WebFragment web;

    @Before
    public void setUp() throws Exception {
        page = BackendServer.start().getBaseUrl() + "pages/ward.html";
        // Granted at app level before the activity starts, so the handlers do not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", page);
        controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        activity = controller.get();
        // The WebFragment that setup placed in fl_web.
        web = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_web);
    }

    /** The page goes away, as when its screen is closed: it stops listening to the app's events. */
    @After
    public void tearDown() {
        // Every test leaves a live controller, so each one is taken down to destroy here.
        controller.pause().stop().destroy();
    }

    /** The page calls a native handler, as its script would through the bridge. */
    private void call(String handler, String data, String callbackId) {
        ((BridgeWebView.PageSide) shadowOf(web.webView).getJavascriptInterface(BridgeWebView.NATIVE)).callHandler(handler, data, callbackId);
        // Handlers may post their work; idling the main looper runs it before the test checks
        // anything.
        ShadowLooper.idleMainLooper();
    }

    /** The last message the native side sent to the page. */
    private JSONObject toPage() throws Exception {
        String script = shadowOf(web.webView).getLastEvaluatedJavascript();
        // The JSON is taken between the first '(' and the last ')'; for example, f({"a":1}) gives
        // {"a":1}. If no script has been evaluated yet, this throws.
        return new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
    }

    private Intent nextStarted() {
        // Reads the starts recorded on the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pageIsLoadedAndKeepsItsData() throws Exception {
        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());
        call("setData", "{\"patient\":\"42\"}", null);
        // getData replies with the callback id as responseId and, as responseData, the same string
        // that setData stored.
        call("getData", "", "page_1");
        assertEquals("page_1", toPage().getString("responseId"));
        assertEquals("{\"patient\":\"42\"}", toPage().getString("responseData"));
    }

    @Test
    public void finishPagerClosesOrOpensTheMainOrTheLoginScreen() {
        // Type 1 starts the main screen and type 2 the login screen, and neither finishes this
        // one; type 0 finishes it.
        call("finishPager", "{\"type\":1}", null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        call("finishPager", "{\"type\":2}", null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        call("finishPager", "{\"type\":0}", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openLinkOpensAnotherWebScreen() {
        // toolbarVisible travels as the "toolbar" extra and interceptBack as "needlecontrolback".
        // The defaults given to getBooleanExtra are the opposite of the expected values, so a
        // missing extra fails the check.
        call("openLink", "{\"url\":\"https://example.org/a\",\"toolbarVisible\":true,\"interceptBack\":false}", null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/a", next.getStringExtra("url"));
        assertTrue(next.getBooleanExtra("toolbar", false));
        assertFalse(next.getBooleanExtra("needlecontrolback", true));
    }

    @Test
    public void mockLoginStoresTheLoginAndTellsTheApp() {
        // Cleared first, so any stored login can only come from the handler.
        DataSources.getMmkvSource().clear();
        call("mockLogin", "{\"user\":{\"id\":\"u9\",\"name\":\"测试\"},\"accessToken\":{\"value\":\"t9\",\"expireTime\":\"2099/01/01 00:00:00\"}}", null);
        assertEquals("u9", DataSources.getMmkvSource().getLoginInfo().getLoginUser().getId());
        assertEquals("t9", DataSources.getMmkvSource().getLoginInfo().getAccessToken().getValue());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheAppsOwnPagesLogInOrGetTheCamera() {
        DataSources.getMmkvSource().clear();
        // Loading a foreign URL makes the current page's origin foreign, so mockLogin stores
        // nothing and the screen stays open.
        web.webView.loadUrl("https://example.org/a");
        call("mockLogin", "{\"user\":{\"id\":\"u9\",\"name\":\"测试\"},\"accessToken\":{\"value\":\"t9\",\"expireTime\":\"2099/01/01 00:00:00\"}}", null);
        assertNull(DataSources.getMmkvSource().getLoginInfo());
        assertFalse(activity.isFinishing());

        // The ward page's origin is granted the camera, while another origin is denied.
        for (String origin : new String[]{page, "https://example.org/"}) {
            AtomicReference<String> answer = new AtomicReference<>();
            // The PermissionRequest only records which answer the chrome client gives.
            shadowOf(web.webView).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
                public Uri getOrigin() {
                    return Uri.parse(origin);
                }

                public String[] getResources() {
                    return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
                }

                public void grant(String[] resources) {
                    answer.set("grant");
                }

                public void deny() {
                    answer.set("deny");
                }
            });
            assertEquals(origin.equals(page) ? "grant" : "deny", answer.get());
        }
    }

    @Test
    public void statusBarHeightIsAnsweredAndTheKeyboardHidden() throws Exception {
        call("getStatusBarHeight", "", "page_2");
        // parseInt throws unless the reply is an integer; only its format is checked.
        Integer.parseInt(toPage().getString("responseData"));

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so hiding it has a visible effect.
        imm.showSoftInput(web.webView, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        call("hideKeyboard", "", null);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void playSoundSpeaksTheTextTheAskedNumberOfTimes() {
        // TTS reports its readiness through onInit, called here by hand with SUCCESS.
        shadowOf(TtsUtils.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        call("playSound", "{\"content\":\"请3号患者到2诊室就诊\",\"repeat\":\"2\"}", null);
        assertEquals("请3号患者到2诊室就诊", shadowOf(TtsUtils.tts).getLastSpokenText());
        // Three done callbacks still give only two spoken texts, because repeat "2" limits how
        // many times the text is spoken.
        for (int i = 0; i < 3; i++) {
            shadowOf(TtsUtils.tts).getUtteranceProgressListener().onDone("speakText");
        }
        assertEquals(2, shadowOf(TtsUtils.tts).getSpokenTextList().size());
    }

    @Test
    public void networkChangesReachThePage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network plus the connectivity broadcast make the page receive
        // getNetworkState with "1".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("getNetworkState", toPage().getString("handlerName"));
        assertEquals("1", toPage().getString("data"));
    }

    @Test
    public void gpsStartsReportsLocationsAndStops() throws Exception {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider enabled, isLocationEnable answers "1".
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        call("isLocationEnable", "", "page_3");
        assertEquals("1", toPage().getString("responseData"));

        // Earlier starts are cleared, so the next started service seen is the one that startGPS
        // starts.
        shadowOf(activity).clearStartedServices();
        call("startGPS", "", null);
        Wait.until(() -> shadowOf(activity).peekNextStartedService() != null);
        assertEquals(GpsService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        // A location posted on the bus under LOCATION_KEY reaches the page as onLocation, with the
        // latitude inside its data.
        LiveDataBus.get().with("LOCATION_KEY", Location.class).setValue(fix);
        assertEquals("onLocation", toPage().getString("handlerName"));
        assertEquals(31.2304, new JSONObject(toPage().getString("data")).getDouble("latitude"), 1e-9);

        // stopGPS stops the same service that startGPS started.
        call("stopGPS", "", null);
        assertEquals(GpsService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void printOpensTheDeviceChoiceAndStatusesReachThePage() throws Exception {
        // print opens the device choice dialog under the tag "print"; printer statuses posted on
        // the bus go to the page as printInfoResult.
        call("print", "[{\"printType\":\"TextType\",\"text\":\"小票\"}]", null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("print") instanceof SelectDeviceFragmentDialog);
        LiveDataBus.get().with(PrinterStatus.EVENT_KEY, PrinterStatus.class).setValue(new PrinterStatus("连接成功，正在打印中...", 1));
        assertEquals("printInfoResult", toPage().getString("handlerName"));
        assertEquals(1, new JSONObject(toPage().getString("data")).getInt("msgCode"));
    }

    @Test
    public void scannedCodesAndCardsGoBackToThePage() throws Exception {
        // The scanner is started for a result; the reply sent later on an event reuses callback id
        // page_4.
        call("scanner", "{\"type\":[\"1\",\"2\"],\"hint\":\"请扫描\"}", "page_4");
        Wait.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(ScannerActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // A QR result reaches the page as words_result.text.
        EventBus.getDefault().post(new ScannerEvent(ScannerEvent.Event.QRSCANNER, "https://example.org/patient/42"));
        assertEquals("page_4", toPage().getString("responseId"));
        assertEquals("https://example.org/patient/42", new JSONObject(toPage().getString("responseData")).getJSONObject("words_result").getString("text"));

        // A 4-byte picture under files/camera stands for the scanned card.
        File dir = new File(activity.getFilesDir(), "camera");
        dir.mkdirs();
        File picture = new File(dir, "card.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        EventBus.getDefault().post(new ScannerEvent(ScannerEvent.Event.CARDSCANNER, picture.getAbsolutePath()));
        // The card reply comes asynchronously; until it arrives, a parse failure or another
        // message counts as not ready.
        Wait.until(() -> {
            try {
                return toPage().getString("responseData").contains("居民身份证");
            } catch (Exception e) {
                return false;
            }
        });
        JSONObject card = new JSONObject(toPage().getString("responseData"));
        assertEquals("2", card.getString("type"));
        // imageBytes is the picture's size, 4 bytes; afterwards the picture file is deleted.
        assertEquals(4, card.getInt("imageBytes"));
        assertFalse(picture.exists());
    }

    private Uri picture() throws Exception {
        // A 40x30 red JPEG in the cache, returned as a file URI for the chooser's answer.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** The chooser answers with a picture, and the crop screen is confirmed. */
    private void choosePictureAndCrop() throws Exception {
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // Feeding the chooser result makes the fragment start the crop screen, which is then built
        // from the very intent the fragment sent.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // button1 confirms the crop, and the cropper's own result code and intent are handed back
        // to the fragment.
        cropper.findViewById(android.R.id.button1).performClick();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void photosAreCroppedCompressedAndSentAsBase64() throws Exception {
        call("takePhoto", "", null);
        choosePictureAndCrop();
        // The photo reply arrives asynchronously as takePhotoCallback.
        Wait.until(() -> shadowOf(web.webView).getLastEvaluatedJavascript().contains("takePhotoCallback"));
        assertTrue(toPage().getString("data").startsWith("/9j/"));

        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        ValueCallback<Uri[]> fileChooser = chosen::set;
        // The page's file chooser uses the same choose-and-crop flow and ends by passing a file
        // URI to the callback.
        shadowOf(web.webView).getWebChromeClient().onShowFileChooser(web.webView, fileChooser, null);
        choosePictureAndCrop();
        Wait.until(() -> chosen.get() != null);
        assertEquals("file", chosen.get()[0].getScheme());
    }

    @Test
    public void voiceInputEndsWithTheRecognisedText() throws Exception {
        EventManagerFactory.hear("开具血常规检查");
        call("startVoiceInput", "", null);
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BaiduASRDigitalDialog.class.getName(), dialog.intent.getComponent().getClassName());
        BaiduASRDigitalDialog asr = Robolectric.buildActivity(BaiduASRDigitalDialog.class, dialog.intent).setup().get();
        // The dialog finishes by itself; its result is then fed to the fragment, which sends
        // onVoiceInputEnd with the text to the page.
        Wait.until(asr::isFinishing);
        shadowOf(activity).receiveResult(dialog.intent, shadowOf(asr).getResultCode(), shadowOf(asr).getResultIntent());
        assertEquals("onVoiceInputEnd", toPage().getString("handlerName"));
        assertEquals("开具血常规检查", new JSONObject(toPage().getString("data")).getString("result"));
    }

    @Test
    public void backGestureGoesToThePageAndALoadErrorShowsTheErrorPage() throws Exception {
        // With the page loaded, back goes to the page as onReturnGesture and the screen stays
        // open.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("onReturnGesture", toPage().getString("handlerName"));
        assertFalse(activity.isFinishing());

        // After a load error the error asset is shown, and back then finishes the screen.
        shadowOf(web.webView).getWebViewClient().onReceivedError(web.webView, -2, "net::ERR_NAME_NOT_RESOLVED", page);
        assertEquals("file:///android_asset/neterror.html", shadowOf(web.webView).getLastLoadedUrl());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        // The webView field is still set after the finish.
        assertNotNull(web.webView);
    }

    @Test
    public void messagePageLoadsAndItsHandlersWork() throws Exception {
        // MessageFragment is hosted in a plain FragmentActivity, so it is checked outside
        // WebActivity.
        ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hostController.get();
        MessageFragment message = new MessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, message).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals(BackendServer.start().getBaseUrl() + "pages/message.html", shadowOf(message.webView).getLastLoadedUrl());
        String script = shadowOf(message.webView).getLastEvaluatedJavascript();
        // When the message page loads, a script naming getNetworkState is sent to it.
        assertTrue(script, script.contains("getNetworkState"));

        BridgeWebView.PageSide side = (BridgeWebView.PageSide) shadowOf(message.webView).getJavascriptInterface(BridgeWebView.NATIVE);
        side.callHandler("openLink", "{\"url\":\"https://example.org/m\"}", null);
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("https://example.org/m", next.getStringExtra("url"));
        // openLink from the message page asks for a toolbar even though the data gives no
        // toolbarVisible.
        assertTrue(next.getBooleanExtra("toolbar", false));
        // finishPager with empty data finishes the host activity.
        side.callHandler("finishPager", "", null);
        ShadowLooper.idleMainLooper();
        assertTrue(host.isFinishing());
        // This host has its own controller, which tearDown does not take down, so it is destroyed
        // here.
        hostController.pause().stop().destroy();
    }
}
