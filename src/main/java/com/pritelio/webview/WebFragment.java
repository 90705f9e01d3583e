/*
 * Hosts a bridged WebView page in a fragment and lends the page native features: photo capture
 * with cropping and compression, code and card scanning with server recognition, printing, speech,
 * voice input, location, network state, stored data, navigation and a session login. The page
 * calls named handlers registered in onCreateView. It is answered either through each handler's
 * callback or later by calling page-side handlers such as takePhotoCallback or onLocation. Started
 * activities report back in onActivityResult, scanner results arrive as EventBus events, and
 * LiveData bus values are relayed to the page. Shared fields such as uploadCallback,
 * cameraImagePath and jsCallback carry state between these callbacks.
 */
package com.pritelio.webview;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import bridge.BridgeViewClient;
import bridge.JsCallback;
import bridge.JsHandler;

import com.cyletra.bulethoothdemoapplication.utils.printer.PrinterStatus;
import com.cyletra.bulethoothdemoapplication.view.SelectDeviceFragmentDialog;
import com.cyletra.liblocation.GpsUtils;
import com.baidu.voicerecognition.android.viewmodel.ASRUIViewModel;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.zxing.activity.ScannerEvent;
import com.md.cloud.business.bean.LoginInfo;
import com.md.cloud.business.datasource.api.bean.RecognizeCarteVitaleReqBody;
import com.md.cloud.business.datasource.api.bean.RecognizeIDCardReqBody;
import com.md.cloud.business.datasource.entity.AccessToken;
import com.md.cloud.business.datasource.entity.LoginUser;
import com.md.libbaseui.common.fragment.UIFragment;
import com.md.libbaseui.common.util.AppUtils;
import com.md.libbaseui.common.util.Base64Utils;
import com.md.libbaseui.common.util.ToastUtils;
import com.md.libbaseui.common.util.TtsUtils;
import com.pritelio.R;
import com.pritelio.webview.camera.BitmapUtilsCamera;
import com.pritelio.webview.camera.QRCodeEntity;
import com.pritelio.webview.camera.QRContentEntity;
import com.pritelio.webview.camera.ScannerActivity;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import provider.FileProviderUtil;
import api.ApiClient;
import data.UserManager;
import utils.FileUtils;
import com.md.libbaseui.common.util.KeyboardUtils;
import util.NetworkTypeUtil;
import prefs.SharedPrefs;
import bus.LiveDataBus;
import com.cyletra.libbase.network.NetWorkReceiverLifeObserve;
import token.TokenStore;
import rxscope.ScopeBinder;
import session.SessionManager;
import app.AppNavigator;
import rxobserver.ResultObserver;
import callback.BaseObserver;
import toast.MessageToaster;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Lifecycle order matters: onCreateView builds webView and registers every handler before
 * onActivityCreated loads the URL from the activity intent. onDestroy tears the WebView down and
 * drops the EventBus registration made in onCreateView.
 */
public class WebFragment extends UIFragment {

    /**
     * One shared match-parent params instance, reused in enterCustomView both for the video view
     * inside its container and for the container inside the decor view.
     */
    public static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    public ProgressBar progressBar;
    public BridgeWebView webView;
    /**
     * True only while the last reported load progress is exactly 100; set in onProgressChanged.
     */
    public boolean pageLoaded;
    /**
     * Pending callback from the page's file input. Each one must be answered once, with the chosen
     * URIs, an empty array or null, and is then cleared so it is not answered twice.
     */
    public ValueCallback<Uri[]> uploadCallback = null;

    /**
     * Request code for the image chooser, shared by the page's file input and the takePhoto
     * handler, so both land in the same onActivityResult branch.
     */
    public int fileChooserRequestCode = 1;
    /**
     * Absolute path of the file the camera was asked to write. It is set by
     * createImageChooserIntent and read when the chooser returns with no data intent.
     */
    public String cameraImagePath = "";
    /**
     * Full-screen video view currently shown; non-null means full-screen mode is active, which the
     * back handler checks first.
     */
    public View customView;
    public FrameLayout customViewContainer;
    /**
     * Saved by enterCustomView and told the view was hidden in exitCustomView.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Set once any load error is reported. Nothing in this class resets it, so after the first
     * error every back press takes the error branch of the back handler.
     */
    public boolean receivedError = false;
    /**
     * True when the error page was loaded with no WebView history to return to, so the error page
     * is the only page and back closes the activity.
     */
    public boolean showingErrorPage = false;

    /**
     * Callback from the most recent scanner request; recognizeCard and onEventMainThread answer
     * scan results through it, so a newer scanner call replaces the target of any result still
     * pending.
     */
    public JsCallback jsCallback;
    /**
     * Private preferences file named security_prefs holding the page's dataOne string; created in
     * onCreateView.
     */
    public SharedPrefs prefs;
    public SharedPrefs.Editor prefsEditor;
    /**
     * Voice recognizer view model, created by initVoiceInput; null until then, which
     * startVoiceInput checks.
     */
    public ASRUIViewModel voiceViewModel;
    /**
     * Enabled from creation, so once registered it takes every back press. The activity's default
     * back action never runs, and closing happens only where finish is called below.
     */
    public OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            //如果视频全屏 退出全屏
            if (customView != null) {
                exitCustomView();
                return;
            }

            // Error branch trace: a link fails, onReceivedError goes back and loads the error page
            // with showingErrorPage false. Back presses then keep calling goBack until canGoBack
            // is false, and the next press finishes the activity.
            if (receivedError) {
                //加载了断网页面
                if (showingErrorPage) {
                    //如果当前已经是断网页面了就关闭自己
                    requireActivity().finish();
                } else {
                    //尽量回退到第一页
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        //如果回退不了说明就是第一页了 关闭自己
                        requireActivity().finish();
                    }
                }
                return;
            }

            // On a normal page, back is handed to the page's onReturnGesture handler, which
            // decides what happens; its reply is ignored.
            webView.callHandler("onReturnGesture", "", new JsCallback() {
                @Override
                public void respond(String data) {

                }
            });

            // An activity opened with an agreement extra equal to 1 also closes, after the page
            // has been told; any other value, or no extra, leaves it open.
            Intent intent = requireActivity().getIntent();
            if (intent != null) {
                if (intent.getIntExtra("agreement", 0) == 1) {
                    requireActivity().finish();
                }
            }
        }
    };

    /**
     * Download listener target. blob URLs name data held inside the page, so they are offered to
     * another app through ACTION_VIEW, and a launch failure is only logged. Every other URL is
     * queued in the system DownloadManager with the page's user agent, a completion notification
     * and a name from URLUtil.guessFileName. For example, a URL ending in report.pdf is saved as
     * report.pdf in the app-specific Downloads folder.
     */
    private void openBlobUrl(String url, String userAgent,
                             String contentDisposition, String mimetype, long contentLength) {
        if (url.startsWith("blob:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // 普通文件交给系统下载管理器
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimetype);
            request.addRequestHeader("User-Agent", userAgent);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(requireContext(), Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
            ((DownloadManager) requireContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        }
    }

    /**
     * Deletes the plain files directly inside a folder; subfolders, their contents and the folder
     * itself stay. A null, missing or non-folder argument does nothing. Used to empty the folder a
     * scanned card image was written to.
     */
    public static void clearDirectory(File directory) {
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return; // 如果传入的不是文件夹或者文件夹不存在，直接返回
        }

        // 获取文件夹下的所有文件
        File[] files = directory.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                // 如果是文件，直接删除
                file.delete();
            }
        }
    }

    /**
     * Scopes the recognizer view model to this fragment and adds it as a lifecycle observer so it
     * follows the fragment's lifecycle. Called once from onCreateView, where getActivity must be
     * non-null.
     */
    public final void initVoiceInput() {
        voiceViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(ASRUIViewModel.class);
        voiceViewModel.initRecognizer(getActivity());
        getLifecycle().addObserver(voiceViewModel);
    }

    /**
     * Opens the recognizer dialog with this fragment as host. Its result returns in
     * onActivityResult under request code 7899, where it is forwarded to the page.
     */
    public final void startVoiceInput() {
        if (voiceViewModel != null) {
            voiceViewModel.startDialog(WebFragment.this);
        }
    }

    /**
     * Answers the page's getStatusBarHeight request with the pixel height as decimal text. For
     * example, a resource of 72 px yields "72", and a missing platform resource yields "0".
     */
    private void returnStatusBarHeight(String data, JsCallback jsCallback) {
        jsCallback.respond(getStatusBarHeight() + "");
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means not found,
        // so result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Handler target for hideKeyboard; data is ignored and no reply is sent.
     */
    private void hideSoftKeyboard(String data, JsCallback jsCallback) {
        hideKeyboard(webView);
    }

    /**
     * Starts the crop screen with the crop window covering the whole image (padding ratio 0). The
     * result comes back in onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public final void startImageCrop(Uri uri) {
        CropImage.activity(uri).setInitialCropWindowPaddingRatio(0.0F).setCropMenuCropButtonTitle("完成").start(this.getActivity(), this);
    }

    /**
     * Builds a chooser whose main choice is picking any image with ACTION_GET_CONTENT and whose
     * extra choice is the camera. Each call makes a fresh UUID-named .jpg path in the app's
     * external files folder and records it in cameraImagePath before the user chooses anything, so
     * a later call overwrites the path of an earlier one.
     */
    public final Intent createImageChooserIntent() {

        File externalDataDir = getContext().getExternalFilesDir(null);
        // Creates the folder so the camera app can write into it.
        if (!externalDataDir.exists())
            externalDataDir.mkdirs();

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File cameraDataDir = new File(externalDataDir, generateUniqueName() + ".jpg");
        if (cameraDataDir.exists()) {
            cameraDataDir.delete();
        }
        cameraImagePath = cameraDataDir.getAbsolutePath();
        // The camera runs in another app, so it gets a content URI from the app's file provider
        // plus read and write grants. With EXTRA_OUTPUT set, the camera writes the file and can
        // return no data intent, which onActivityResult treats as the camera case.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.getUriForFile(getContext(), cameraDataDir));
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        Intent[] extraIntents = new Intent[]{cameraIntent};

        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        // EXTRA_INTENT is the gallery picker; EXTRA_INITIAL_INTENTS adds the camera as an extra
        // entry in the same chooser.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        return chooserIntent;
    }

    public final String generateUniqueName() {
        return UUID.randomUUID().toString();
    }

    /**
     * Loads the URL passed as the url extra of the hosting activity's intent; webView already
     * exists because onCreateView ran first.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Intent intent = requireActivity().getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            webView.loadUrl(url);
        }
    }

    /**
     * Registers the back handler, tied to this fragment's lifecycle, unless the activity intent
     * has needlecontrolback set to false. A missing extra defaults to true, and a null intent also
     * registers it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Intent intent = requireActivity().getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("needlecontrolback", true)) {
                requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
            }
        } else {
            requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
        }
    }

    /**
     * Three request codes meet here: the image chooser, voice input (7899) and the crop screen.
     * Chosen images go on to cropping, and only the crop branch delivers an image; chooser
     * cancellation and crop completion both answer and clear uploadCallback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (requestCode == fileChooserRequestCode) {
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    // If there is not data, then we may have taken a photo
                    if (cameraImagePath != null) {
                        results = new Uri[]{FileProviderUtil.getUriForFile(getActivity(),
                                new File(cameraImagePath))};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }

            // Only the first URI is cropped. With no URI, the pending file input is answered with
            // an empty array, which tells the WebView the choice was cancelled.
            if (results != null) {
                startImageCrop(results[0]);
            } else {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(new Uri[0]);
                }
                uploadCallback = null;
            }
        } else if (requestCode == 7899) {
            // Example: recognized text hello is sent as {"result":"hello"}. JSONObject.quote
            // escapes quotes, and a null result becomes the text null through String.valueOf,
            // giving {"result":"null"}.
            String result = voiceViewModel.handleActivityResult(requestCode, resultCode, intent);
            String jsonResult = String.format("{\"result\":%s}", JSONObject.quote(String.valueOf(result)));
            webView.callHandler("onVoiceInputEnd", jsonResult, new JsCallback() {
                @Override
                public void respond(String data) {

                }
            });
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A successful crop answers the pending file input with the cropped file's URI and
            // also sends a compressed Base64 copy to the page through takePhotoCallback. The
            // takePhoto handler sets no uploadCallback, so it is answered only the second way.
            if (resultCode == Activity.RESULT_OK) {
                CropImageView.CropResult result = CropImage.getActivityResult(intent);
                // A missing crop result answers the file input with an empty array and returns
                // before the final clear of uploadCallback.
                if (result == null) {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(new Uri[0]);
                    }
                    return;
                }
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(new Uri[]{result.getUri()});
                }


                // Compression runs asynchronously; ignoreBy(500) tells Luban to leave files below
                // that size threshold, in kilobytes, uncompressed.
                File file = new File(FileUtils.getFilePath(requireContext(), result.getUri()));
                //压缩图片
                Luban.with(requireContext())
                        .ignoreBy(500)
                        .load(file)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File compressFile) {
                                // The page receives the file content as Base64 text; onError sends
                                // nothing, so a failed compression leaves the page without a
                                // reply.
                                webView.callHandler("takePhotoCallback", Base64Utils.encodeFileToBase64(compressFile.getAbsolutePath()), new JsCallback() {
                                    @Override
                                    public void respond(String data) {

                                    }
                                });
                                compressFile.delete();
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        })
                        .launch();
            } else {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(new Uri[0]);
                }
            }

            // Clears the pending callback after every crop outcome that reaches this point, so the
            // next file input starts fresh.
            uploadCallback = null;

        }
    }

    /**
     * Extends the bridge's client and adds tel: handling, an offline error page and refusal of
     * pages with certificate errors.
     */
    public class FragmentWebViewClient extends BridgeViewClient {

        public FragmentWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        @Nullable
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            // The request-based overload funnels into the URL-based one, so both paths reach the
            // same super implementation.
            return shouldInterceptRequest(webView, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // tel: links open in the dialer through ACTION_VIEW; returning true stops the WebView
            // from trying to load them itself.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                requireActivity().startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        /**
         * Marks the error state read by the back handler. With history, it steps back first and
         * then loads the bundled neterror.html over that page. Without history, the error page is
         * the only page and showingErrorPage becomes true, so back closes the activity.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (webView.canGoBack()) {
                webView.goBack();
                showingErrorPage = false;
            } else {
                showingErrorPage = true;
            }
            webView.loadUrl("file:///android_asset/neterror.html");
            receivedError = true;
        }


        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Pages with certificate errors are not loaded
            sslErrorHandler.cancel();
        }
    }

    /**
     * Chrome client for progress, title, permissions, full-screen video and file input; its
     * constructor is private, so only this fragment creates it.
     */
    public class CustomWebChromeClient extends WebChromeClient {

        private CustomWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Example: progress 60 shows the bar at 60 and leaves pageLoaded false; progress 100
            // sets pageLoaded and hides the bar. A missing progress bar only skips the display.
            pageLoaded = newProgress == 100;
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(pageLoaded ? View.GONE : View.VISIBLE);
            }
        }

        // On receive page title
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Passes the document title to the fragment's setTitle each time the page reports one.
            setTitle(title);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Grants every requested resource, such as camera or microphone capture, only to
            // origins that MessageFragment.MessageWebChromeClient.isBaseOrigin accepts, and denies
            // all others. Below Lollipop the request is neither granted nor denied here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (MessageFragment.MessageWebChromeClient.isBaseOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size frame replaces the default spinner shown while a video loads.
            FrameLayout frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Full-screen video requests are routed to the fragment's enterCustomView and
            // exitCustomView.
            enterCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            exitCustomView();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A new file input ends any unanswered earlier one with null before replacing it,
            // since each callback must be answered once. The request's own accept types are not
            // read: the chooser always offers images and the camera. Returning true tells the
            // WebView the app will answer.
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
            }
            uploadCallback = filePathCallback;

            Intent intent = createImageChooserIntent();
            startActivityForResult(intent, fileChooserRequestCode);
            return true;
        }
    }

    /**
     * Leaves full-screen video: returns to portrait, clears the full-screen flag, removes the
     * overlay from the decor view, clears the fields and tells the WebView the view is hidden.
     * Does nothing when no video is shown or the fragment is detached.
     */
    public final void exitCustomView() {
        if (customView == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Window window = getActivity().getWindow();
        setFullScreen(true);
        FrameLayout decorView = ((FrameLayout) window.getDecorView());
        decorView.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * isNormal true clears FLAG_FULLSCREEN (value 0 under that mask), and false sets it; the mask
     * limits the change to that one flag, leaving other window flags as they are.
     */
    public final void setFullScreen(boolean isNormal) {
        final int fullWindowFlag = (isNormal ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setFlags(fullWindowFlag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Applies WebView settings once, before clients and handlers are attached; a null view is
     * ignored.
     */
    public void configureWebView(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is switched on only when the app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Sets an app cache under the files folder, limited to 8388608 bytes (8 × 1024 × 1024,
        // i.e. 8 MiB). LOAD_NO_CACHE below makes loads ignore the HTTP cache and go to the
        // network.
        webSettings.setAppCachePath(context.getFilesDir().getAbsolutePath() + "/cache/");
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheMaxSize(8388608L);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Fixes text scaling at 100 percent so the system font size setting does not resize page
        // text.
        webSettings.setTextZoom(100);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Media may start playing without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode lets an HTTPS page load some HTTP content under the WebView's
            // compatibility rules.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Enters full-screen video. The WebView's video view is wrapped in a black touch-blocking
     * container added over the whole decor view, the screen turns landscape and the full-screen
     * flag is set. A second request while one is shown is refused at once through its own
     * callback. Returns without change when the fragment is detached.
     */
    public final void enterCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        if (getActivity() == null) {
            return;
        }

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Window window = getActivity().getWindow();
        FrameLayout decorView = (FrameLayout) window.getDecorView();
        customViewContainer = new TouchBlockingFrameLayout(getActivity());
        customViewContainer.addView(view, fullScreenParams);
        decorView.addView(customViewContainer, fullScreenParams);
        customView = view;
        setFullScreen(false);
        // Kept so exitCustomView can tell the WebView when the video leaves full screen.
        customViewCallback = callback;
    }

    /**
     * Overlay container for full-screen video, painted black behind the video.
     */
    public static class TouchBlockingFrameLayout extends FrameLayout {

        public TouchBlockingFrameLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        // Consume all touches so they don't reach the views below.
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Children handle touches first, so the video's own controls still receive them; only
            // the touches they leave unhandled are consumed here.
            return true;
        }
    }

    /**
     * Builds the view and wires the page: settings and clients first, then the download listener,
     * bridge handlers and bus observers. Observers are bound to the fragment's lifecycle, and the
     * voice view model is set up before its handler is registered.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.prefs = new SharedPrefs(getActivity(), "security_prefs", Context.MODE_PRIVATE);
        this.prefsEditor = prefs.edit();

        View view = inflater.inflate(R.layout.mim_web_view_fragment, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        // The registration guard keeps a recreated view from registering the fragment twice with
        // EventBus; onDestroy removes it again.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
        this.webView = view.findViewById(R.id.webview);
        configureWebView(webView, getActivity());
        webView.setWebViewClient(new FragmentWebViewClient(webView));
        webView.setWebChromeClient(new CustomWebChromeClient());
        // Every download started by the page goes through openBlobUrl.
        webView.setDownloadListener((String url, String userAgent,
                                     String contentDisposition, String mimetype,
                                     long contentLength) -> openBlobUrl(url, userAgent, contentDisposition, mimetype, contentLength));
        // playSound expects JSON with content and repeat; for example
        // {"content":"hi","repeat":"2"} passes hi and 2 to TtsUtils.speakRepeat. Nothing is spoken
        // below Lollipop or for empty content, and an uninitialized speech engine shows a toast.
        // Malformed JSON is only logged, and no reply is sent.
        webView.registerHandler("playSound", new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                try {
                    JSONObject json = new JSONObject(data);
                    String content = json.getString("content");
                    int repeat = Integer.parseInt(json.getString("repeat"));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (!TextUtils.isEmpty(content)) {
                            if(TtsUtils.initialized){
                                TtsUtils.speakRepeat(content, repeat);
                            }else{
                                MessageToaster.show(getActivity(), "语音播报初始化失败，播放失败...");
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // print passes the raw data to a device selection dialog; null data only shows a toast.
        // The outcome reaches the page later through the PrinterStatus observer below.
        webView.registerHandler("print", new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                if (data == null) {
                    ToastUtils.show("打印信息为空！");
                    return;
                }
                SelectDeviceFragmentDialog dialogFragment = SelectDeviceFragmentDialog.newInstance(data);
                dialogFragment.show(getActivity().getSupportFragmentManager(), "print");
            }
        });
        // Each PrinterStatus posted on the bus is sent to the page's printInfoResult handler as
        // Gson JSON while this fragment's lifecycle is active.
        LiveDataBus.get().with(PrinterStatus.EVENT_KEY, PrinterStatus.class).observe(this, new Observer<PrinterStatus>() {
            @Override
            public void onChanged(PrinterStatus printerStatus) {
                webView.callHandler("printInfoResult", new Gson().toJson(printerStatus, PrinterStatus.class), new JsCallback() {
                    @Override
                    public void respond(String data) {

                    }
                });
            }
        });
        // setData stores the raw string under dataOne, replacing any earlier value; getData below
        // returns it, or an empty string if none was stored.
        webView.registerHandler("setData", new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                prefsEditor.putString("dataOne", data);
                prefsEditor.apply();
            }
        });
        // finishPager reads type from JSON. Type 0 or a missing type finishes the activity; 1 and
        // 2 open other pages through the application's AppNavigator and leave this one open; other
        // numbers do nothing. Empty data or unparsable JSON also finishes the activity. Example:
        // {"type":2} calls openPageTwo.
        webView.registerHandler("finishPager", new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        int pager = json.optInt("type", 0);
                        switch (pager) {
                            case 0:
                                requireActivity().finish();
                                break;
                            case 1:
                                ((AppNavigator) requireActivity().getApplication()).openPageOne(getContext());
                                break;
                            case 2:
                                ((AppNavigator) requireActivity().getApplication()).openPageTwo(getContext());
                                break;
                        }
                    } catch (NumberFormatException | JSONException e) {
                        e.printStackTrace();
                        requireActivity().finish();
                    }
                } else {
                    requireActivity().finish();
                }
            }
        });
        webView.registerHandler("getData", new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                jsCallback.respond(prefs.getString("dataOne", ""));
            }
        });
        webView.registerHandler("getStatusBarHeight", (data, jsCallback) -> returnStatusBarHeight(data, jsCallback));
        // scanner keeps the caller's callback in the shared jsCallback field for the later scan
        // result, then reads the type array, e.g. {"type":["2"],"hint":"..."}. The scanner opens
        // only when the array holds 1, 2 or 3; other values send no reply.
        webView.registerHandler("scanner", new JsHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                jsCallback = callback;
                try {
                    JSONObject json = new JSONObject(data);
                    int length = json.getJSONArray("type").length();
                    String[] types = new String[length];
                    for (int i = 0; i < length; i++) {
                        types[i] = (String) json.getJSONArray("type").get(i);
                    }
                    // requestEach emits one result per permission and take(1) keeps only the
                    // first, so the storage permission result alone decides whether the scanner
                    // opens. Both denial cases show the same toast.
                    if (Arrays.asList(types).contains("1") || Arrays.asList(types).contains("2") || Arrays.asList(types).contains("3")) {
                        new RxPermissions(getActivity()).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                .take(1L).subscribe(permission -> {
                                    if (permission.granted) {
                                        Intent intent = new Intent(requireContext(), ScannerActivity.class);
                                        intent.putExtra("type", types);
                                        intent.putExtra("hint", json.optString("hint"));
                                        // Request code 0 has no branch in onActivityResult;
                                        // results come back as a ScannerEvent handled by
                                        // onEventMainThread.
                                        startActivityForResult(intent, 0);
                                    } else if (permission.shouldShowRationale) {
                                        Toast.makeText(getActivity(), "拒绝了权限", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), "拒绝了权限", Toast.LENGTH_SHORT).show();
                                    }
                                });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Network changes posted on the bus are sent to the page's getNetworkState handler as the
        // type number in text.
        LiveDataBus.get().with("KEY_NETWORKCHANGE", int.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.d("aruba", "NetWorkReceiver:" + integer);
                webView.callHandler("getNetworkState", String.valueOf(integer), new JsCallback() {
                    @Override
                    public void respond(String data) {

                    }
                });
            }
        });
        // Posting the current type right away gives the page an initial value before any change
        // occurs; the observer added next is given the context and tied to this fragment's
        // lifecycle.
        LiveDataBus.get().with("KEY_NETWORKCHANGE", int.class).postValue(NetworkTypeUtil.getNetworkType(getActivity()));
        getLifecycle().addObserver(new NetWorkReceiverLifeObserve(requireContext()));

        // startGPS and stopGPS only start the permission request and stop the location service;
        // fixes reach the page through the LOCATION_KEY observer below.
        webView.registerHandler("startGPS", new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                GpsUtils.requestLocationPermission(getActivity());
            }
        });
        webView.registerHandler("stopGPS", new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                GpsUtils.stopGpsService(getActivity());
            }
        });

        // Each posted Location is sent to onLocation as JSON with latitude, longitude and the
        // provider name as locationType.
        LiveDataBus.get().with("LOCATION_KEY", Location.class).observe(this, new Observer<Location>() {
            @Override
            public void onChanged(Location location) {
                JSONObject json = new JSONObject();
                try {
                    json.put("latitude", location.getLatitude());
                    json.put("longitude", location.getLongitude());
                    json.put("locationType", location.getProvider());
                    webView.callHandler("onLocation", json.toString(), new JsCallback() {
                        @Override
                        public void respond(String data) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // openLink opens url in a new WebActivity; toolbarVisible defaults to false and
        // interceptBack to true. JSON without url is only logged and opens nothing.
        webView.registerHandler("openLink", new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                try {
                    JSONObject json = new JSONObject(data);
                    boolean hasToolbar = json.optBoolean("toolbarVisible", false);
                    boolean interceptBack = json.optBoolean("interceptBack", true);
                    WebActivity.open(getActivity(), json.getString("url"), hasToolbar, interceptBack);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Only keyboard hiding is forwarded, to the page's onKeyboardHide handler with an empty
        // payload.
        KeyboardUtils.observe(getActivity(), new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShow(int height) {

            }

            @Override
            public void onKeyboardHide(int height) {
                webView.callHandler("onKeyboardHide", "", new JsCallback() {
                    @Override
                    public void respond(String data) {

                    }
                });
            }
        });
        webView.registerHandler("hideKeyboard", (data, jsCallback) -> hideSoftKeyboard(data, jsCallback));
        // Answers "1" when GPS is enabled and "0" otherwise.
        webView.registerHandler("isLocationEnable", new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                jsCallback.respond(GpsUtils.isGpsEnabled(getActivity()) ? "1" : "0");
            }
        });

        // Creates the recognizer before the startVoiceInput handler can be called.
        initVoiceInput();
        webView.registerHandler("startVoiceInput", new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                startVoiceInput();
            }
        });
        // takePhoto opens the same chooser as a file input but sets no uploadCallback, so its
        // image reaches the page only through takePhotoCallback after cropping and compression.
        webView.registerHandler("takePhoto", new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                Intent intent = createImageChooserIntent();
                startActivityForResult(intent, fileChooserRequestCode);
            }
        });

        // mockLogin checks the origin of the page currently shown. String.valueOf turns a missing
        // current URL into the text null, so parsing never receives null.
        webView.registerHandler("mockLogin", new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                // Only a page of the app's own server may log in this way.
                if (!MessageFragment.MessageWebChromeClient.isBaseOrigin(Uri.parse(String.valueOf(webView.getUrl())))) {
                    return;
                }
                // Gson maps the JSON fields user and accessToken onto MockLoginInfo;
                // applyMockLogin then stores the session and closes this page.
                MockLoginInfo loginInfo = new Gson().fromJson(data, MockLoginInfo.class);
                applyMockLogin(loginInfo);
            }
        });

        return view;
    }

    /**
     * Removes child views before destroying the WebView, then nulls the field; the EventBus
     * registration made in onCreateView is dropped here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        // Pauses the WebView's processing along with the fragment; onResume resumes it before the
        // fragment itself resumes.
        super.onPause();
        webView.onPause();
    }

    /**
     * Gson target for mockLogin; Gson can call the private no-argument constructor reflectively.
     */
    public static class MockLoginInfo implements Serializable {
        public LoginUser user;
        public AccessToken accessToken;

        private MockLoginInfo() {
        }
    }

    /**
     * 应用模拟登录功能
     */
    public void applyMockLogin(MockLoginInfo mockLoginInfo) {
        // Order: the user id goes to TokenStore; the session gets the token, user id and logged-in
        // state; UserManager keeps the whole login info. The application then handles login
        // success and this activity finishes. user and accessToken must be non-null, because their
        // getters are called directly.
        LoginInfo loginInfo = new LoginInfo(mockLoginInfo.user,mockLoginInfo.accessToken);
        TokenStore.saveToken(AppUtils.getContext(), loginInfo.getLoginUser().getId());
        SessionManager.getInstance().setAccessToken(loginInfo.getAccessToken().getValue());
        SessionManager.getInstance().setUserId(loginInfo.getLoginUser().getId());
        SessionManager.getInstance().setLoggedIn(true);
        UserManager.getInstance().setLoginInfo(loginInfo);
        AppNavigator appNavigator = (AppNavigator) requireActivity().getApplication();
        appNavigator.onLoginSuccess(getContext());
        requireActivity().finish();
    }


    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    /**
     * Builds a data URI from the image file: /dir/card.jpg becomes data:image/jpg;base64, followed
     * by the file's Base64, then answers jsCallback. Types 2 and 3 send it to server recognition,
     * and type 4 uses the card JSON already read by the scanner; other types do nothing.
     */
    public void recognizeCard(String path, int type, String cardJson) {
        String image = "data:image/" + path.substring(path.lastIndexOf(".") + 1, path.length()) + ";base64," + BitmapUtilsCamera.bitmapToBase64Myself(path);
        if (type == 2) {
            ApiClient.getService().recognizeIdCard(new RecognizeIDCardReqBody("ocrsfz", image)).as(ScopeBinder.<String>bind(getActivity())).subscribe(new ResultObserver<>(new BaseObserver<String>() {
                @Override
                public void onSuccess(String data) {
                    // Whenever a response arrives, the files beside the image are cleared
                    // afterwards, whether recognition succeeded, returned -1 or failed to parse.
                    super.onSuccess(data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // A code of -1 shows the server message and sends no reply. Otherwise the
                        // result field, itself JSON text, is parsed and returned with type, e.g.
                        // "2", and the data URI image added.
                        if (jsonObject.getString("code").equals("-1")) {
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                        } else {
                            String info = jsonObject.getString("result");
                            JSONObject js = new JSONObject(info);
                            js.put("type", String.valueOf(type));
                            js.put("image", image);
                            jsCallback.respond(js.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //清空文件
                    clearDirectory(new File(path.substring(0, path.lastIndexOf("/"))));
                }

                @Override
                public void onError(Throwable t) {
                    // A request error shows its message and sends no reply, leaving the files in
                    // place.
                    super.onError(t);
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }));
        } else if (type == 3) {
            // Same flow as type 2, against the other recognition endpoint.
            ApiClient.getService().recognizeCarteVitale(new RecognizeCarteVitaleReqBody("ocrsbk", image)).as(ScopeBinder.<String>bind(getActivity())).subscribe(new ResultObserver<>(new BaseObserver<String>() {
                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.getString("code").equals("-1")) {
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                        } else {
                            String info = jsonObject.getString("result");
                            JSONObject js = new JSONObject(info);
                            js.put("type", String.valueOf(type));
                            js.put("image", image);
                            jsCallback.respond(js.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //清空文件
                    clearDirectory(new File(path.substring(0, path.lastIndexOf("/"))));
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }));
        } else if (type == 4) {
            // The folder is cleared only if every JSON step succeeds.
            try {
                JSONObject json = new JSONObject(cardJson);
                // Dashes are stripped from birth, so a value such as 12-34-56 becomes 123456, and
                // cardNumber is copied into identity before type and image are added.
                json.put("birth", json.optString("birth").replaceAll("-", ""));
                json.put("identity", json.optString("cardNumber"));
                json.put("type", String.valueOf(type));
                json.put("image", image);
                Log.i("aruba", cardJson);
                jsCallback.respond(json.toString());
                //清空文件
                clearDirectory(new File(path.substring(0, path.lastIndexOf("/"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /*接收消息的函数*/
    public void onEventMainThread(ScannerEvent scannerEvent) {
        // EventBus calls this on the main thread, by its method name, for each ScannerEvent. QR
        // content is wrapped in a QRCodeEntity of type "1" and returned as JSON through
        // jsCallback. The three card events pass the image path to recognizeCard as types 2, 3 and
        // 4, the last with the event's card data. Empty content only shows a toast.
        String content = scannerEvent.getContent();
        switch (scannerEvent.getEvent()) {
            case QRSCANNER:
                if (!TextUtils.isEmpty(content)) {
                    ToastUtils.show("扫描的二维码内容：" + content);
                    QRCodeEntity qrCodeEntity = new QRCodeEntity();
                    QRContentEntity qrContentEntity = new QRContentEntity();
                    qrContentEntity.setText(content);
                    qrCodeEntity.setQrContentEntity(qrContentEntity);
                    qrCodeEntity.setType("1");
                    Gson gson = new Gson();
                    String codeJson = gson.toJson(qrCodeEntity);
                    jsCallback.respond(codeJson);
                } else {
                    ToastUtils.show("请扫描正确的二维码");
                }
                break;
            case CARDSCANNER:
                if (!TextUtils.isEmpty(content)) {
                    recognizeCard(content, 2, null);
                } else {
                    ToastUtils.show("身份证识别失败，请重新扫描");
                }
                break;
            case HOSPITALSCANNER:
                if (!TextUtils.isEmpty(content)) {
                    recognizeCard(content, 3, null);
                } else {
                    ToastUtils.show("医保卡识别失败，请重新扫描");
                }
                break;
            case CARDSCANNER2:
                if (!TextUtils.isEmpty(content)) {
                    recognizeCard(content, 4, scannerEvent.getData());
                } else {
                    ToastUtils.show("医保卡识别失败，请重新扫描");
                }
                break;
        }
    }

}
