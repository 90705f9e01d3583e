/*
 * Hosts a bridge-enabled WebView that loads a page from the configured base address and links it
 * to the app in both directions. onCreateView builds and configures the view, installs the two
 * client classes below, exposes a WebSocketFactory object to scripts and registers page-callable
 * handlers; onActivityCreated then loads the page, so the view must exist first. The app calls
 * into the page for back presses and network changes. File uploads flow from onShowFileChooser
 * through buildChooserIntent to onActivityResult, which share filePathCallback and
 * cameraImagePath. onDestroy tears the view down.
 */
package com.pritelio.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;

import bridge.BridgeViewClient;
import bridge.JsCallback;
import bridge.JsHandler;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.md.libbaseui.common.fragment.UIFragment;
import com.pritelio.R;

import config.WebUrlConfig;

import constant.WebConstants;

import java.io.File;
import java.util.UUID;

import bus.LiveDataBus;

import org.json.JSONException;
import org.json.JSONObject;

import util.NetworkTypeUtil;
import prefs.SharedPrefs;

import websocket.WebSocketFactory;

/**
 * Mobile web Support
 */
@Deprecated
public class MessageFragment extends UIFragment {

    public BridgeWebView webView;
    /**
     * True only while the last reported progress is exactly 100; set by the chrome client.
     */
    public boolean isPageLoaded;
    public ProgressBar progressBar;
    /**
     * Pending WebView upload callback; at most one is held at a time, set in onShowFileChooser and
     * cleared once answered in onActivityResult.
     */
    public ValueCallback<Uri[]> filePathCallback = null;
    /**
     * Ties the chooser launch to its result; onActivityResult handles no other code.
     */
    public int fileChooserRequestCode = 1;
    /**
     * file: address of the last photo target made by buildChooserIntent, used when the result
     * intent has no data.
     */
    public String cameraImagePath = "";

    public SharedPrefs prefs;

    /**
     * Enabled from creation, so while registered it takes every back press and forwards it to the
     * page's onReturnGesture handler instead of default back navigation; the page's reply is
     * ignored.
     */
    public OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            webView.callHandler("onReturnGesture", "", new JsCallback() {
                @Override
                public void respond(String data) {

                }
            });
        }
    };

    /**
     * 加载界面
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       // Runs after onCreateView, so webView is set; the configured path is appended to the base
       // address, so it must be relative to it.
       String url = WebUrlConfig.getInstance().getUrl();
        webView.loadUrl(WebConstants.BASE_URL + url);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the chooser result is handled here; results for other request codes pass through
        // untouched.
        if (requestCode == fileChooserRequestCode) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                // A camera capture writes to its EXTRA_OUTPUT target and may return no intent, so
                // the stored camera path is used; a gallery pick returns its address in the data.
                if (data == null) {
                    if (cameraImagePath != null) {
                        results = new Uri[]{Uri.parse(cameraImagePath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // Null results, from a cancel or an empty pick, tell the WebView the upload was
            // cancelled; clearing the field makes sure the callback is answered only once.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @SuppressLint("JavascriptInterface")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        prefs = new SharedPrefs(getActivity(), "security_prefs", Context.MODE_PRIVATE);

        View view = inflater.inflate(R.layout.mim_web_view_fragment, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        webView = view.findViewById(R.id.webview);

        // Settings are applied before the clients are installed and before any page loads.
        configureWebView(webView, getActivity());
        webView.setWebViewClient(new MessageWebViewClient(webView));
        webView.setWebChromeClient(new MessageWebChromeClient());
        // Makes a WebSocketFactory object reachable from page scripts under that name; the Handler
        // is bound to the thread running onCreateView.
        webView.addJavascriptInterface(new WebSocketFactory(new Handler(), webView), "WebSocketFactory");

        //注册 finish 页面
        webView.registerHandler("finishPager", new JsHandler() {
            @Override
            public void handle(String data, JsCallback function) {
                // Any call of finishPager closes the host activity, whatever data it sends.
                requireActivity().finish();
            }
        });
        //注册接受网络状态接口
        LiveDataBus.get().with("KEY_NETWORKCHANGE", int.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.d("aruba", "NetWorkReceiver:" + integer);
                // Each network change is pushed to the page's getNetworkState handler as the type
                // number in text form, with the reply ignored; because the current type is posted
                // right after observing, the page also gets an initial value once the fragment is
                // started.
                webView.callHandler("getNetworkState", String.valueOf(integer), new JsCallback() {

                    @Override
                    public void respond(String data) {

                    }
                });
            }
        });
        //页面刚启动，发送网络网络消息
        LiveDataBus.get().with("KEY_NETWORKCHANGE", int.class).postValue(NetworkTypeUtil.getNetworkType(getActivity()));
        // openLink expects JSON with a url field and opens it in a new WebActivity; malformed JSON
        // or a missing url throws JSONException, which is printed, so nothing opens, and the
        // callback is not answered on either path.
        webView.registerHandler("openLink", new JsHandler() {

            @Override
            public void handle(String data, JsCallback function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.getString("url");
                    WebActivity.start(getActivity(),url,true,false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is emptied, destroyed and nulled after super.onDestroy; the EventBus unregister
        // is attempted only when this fragment is registered.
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
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        // The WebView is resumed before the fragment and paused after it, mirroring each other.
        webView.onResume();
        super.onResume();
    }


    public final Intent buildChooserIntent() {
        // Photos go under the external storage DCIM/Camera folder, which is created if missing.
        final String imageFilePath = Environment.getExternalStorageDirectory().getPath() + "/" +
                Environment.DIRECTORY_DCIM + "/Camera/";
        File imageStorageDir = new File(imageFilePath);
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that can take photos, no target file is made, cameraImagePath keeps its
        // earlier value and the capture intent carries no output extra.
        if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // A random UUID name gives for example <storage>/DCIM/Camera/<uuid>.jpg; an existing
            // file of that name is deleted first.
            File imageFile = new File(imageFilePath + createUniqueFileName() + ".jpg");
            if (imageFile.exists()) {
                // Delete older image
                imageFile.delete();
            }
            // Stored as a file: address so onActivityResult can report this photo when the camera
            // returns no data.
            cameraImagePath = "file:" + imageFile.getAbsolutePath();
            // From Android 6 on, a MediaStore row holding the file path is inserted and its
            // content address is passed as output; older versions pass the file address directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());

                Uri uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            }
        }
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        Intent[] intentArray = new Intent[]{captureIntent};

        // The image gallery picker is the chooser's main intent, and the capture intent is offered
        // as an extra initial choice.
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        return chooserIntent;
    }

    public final String createUniqueFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * Bridge client that routes both request-interception entry points through one method and
     * hands tel: links to the system.
     */
    public class MessageWebViewClient extends BridgeViewClient {

        public MessageWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // On Lollipop and later the request form delegates to the string form, so overriding
            // only that one covers both.
            return this.shouldInterceptRequest(view, request.getUrl().toString());
        }

        @Nullable
        @Override
        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links are opened by an external app via ACTION_VIEW, and returning true stops
            // the WebView from loading them; every other address goes to the bridge client.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                requireActivity().startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    /**
     * Chrome client that gates page permission requests by origin, drives the progress bar and
     * title, and starts file uploads.
     */
    public class MessageWebChromeClient extends WebChromeClient {

        /**
         * Private, so instances are made only by the enclosing fragment.
         */
        private MessageWebChromeClient() {
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // All requested resources are granted only to pages whose origin matches the base
                // address; any other origin is denied.
                if (isBaseOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        }

        /**
         * Compares scheme and host without case and port exactly; for example a base with scheme
         * https, host H and no port (-1) against HTTPS, H, port 443 gives -1 != 443, so false even
         * though 443 is the default https port. A null origin is false.
         */
        static boolean isBaseOrigin(Uri origin) {
            if (origin == null) {
                return false;
            }
            Uri base = Uri.parse(WebConstants.BASE_URL);
            return sameIgnoreCase(base.getScheme(), origin.getScheme())
                    && sameIgnoreCase(base.getHost(), origin.getHost())
                    && base.getPort() == origin.getPort();
        }

        private static boolean sameIgnoreCase(String a, String b) {
            // Two nulls match; a null against a non-null never does.
            return a == null ? b == null : a.equalsIgnoreCase(b);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Only exactly 100 counts as loaded: at 40 the bar shows 40 and stays visible, at 100
            // it is hidden.
            isPageLoaded = newProgress == 100;
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(isPageLoaded ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Passes each page title on to the fragment's setTitle.
            setTitle(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A still-pending callback is answered with null, meaning cancel, before being
            // replaced, since each callback must be answered once.
            if (MessageFragment.this.filePathCallback != null) {
                MessageFragment.this.filePathCallback.onReceiveValue(null);
            }
            MessageFragment.this.filePathCallback = filePathCallback;

            Intent chooserIntent = buildChooserIntent();

            startActivityForResult(chooserIntent, fileChooserRequestCode);
            // Returning true tells the WebView the app owns the request and will answer the stored
            // callback later.
            return true;
        }
    }

    public void configureWebView(WebView webView, Context activity) {
        // A null view leaves the method with nothing changed.
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is turned on only for debuggable builds.
            WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);

        //Wide viewport
        webSettings.setUseWideViewPort(true);
        // Wide viewport with overview mode lays out the page at device width, zoomed out to fit.
        webSettings.setLoadWithOverviewMode(true);

        //JavaScript
        webSettings.setJavaScriptEnabled(true);

        // App cache lives under the app's private files dir in cache/, capped at 8 * 1024 * 1024 =
        // 8,388,608 bytes.
        String cachePath = activity.getFilesDir().getAbsolutePath() + "/cache/";
        // Website cache
        webSettings.setAppCachePath(cachePath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Cache size
        long cacheSize = 8 * 1024 * 1024;
        webSettings.setAppCacheMaxSize(cacheSize);

        // LOAD_NO_CACHE makes loads go to the network rather than the HTTP cache; text zoom is
        // pinned to 100 percent.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setTextZoom(100);

        // Allow creating new windows
        webSettings.setSupportMultipleWindows(true);
        // Together with multiple-window support, lets scripts open windows on their own.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Set other settings
        webSettings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, compatibility mode lets a secure page load some insecure
            // content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

}
