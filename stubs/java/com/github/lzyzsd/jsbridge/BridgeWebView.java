package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import bridge.JsCallback;
import bridge.JsHandler;

/**
 * Stand-in for JsBridge's BridgeWebView (not served here): a WebView that keeps native handlers
 * by name for the page to call, with data and an answer back, and that calls the page's own
 * handlers. The page reaches the native side through {@link PageSide} (the "JsBridgeNative"
 * object); the native side reaches the page by evaluating
 * WebViewJavascriptBridge._handleMessageFromNative(message), the script that
 * {@link #injectJavascriptBridge()} gives it. Under Robolectric no script runs: the page side is
 * driven through PageSide.
 */
public class BridgeWebView extends WebView {
    public static final String NATIVE = "JsBridgeNative";
    private static final String BRIDGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},handlers={},next=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){var id=null;if(callback){id='page_'+(++next);callbacks[id]=callback;}"
            + "JsBridgeNative.callHandler(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c)c(m.responseData);return;}"
            + "var h=handlers[m.handlerName];if(h)h(m.data,function(answer){if(m.callbackId)JsBridgeNative.respond(m.callbackId,answer);});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, JsHandler> handlers = new HashMap<>();
    private final Map<String, JsCallback> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int nextCallbackId;

    public BridgeWebView(Context context) {
        super(context);
        addJavascriptInterface(new PageSide(), NATIVE);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new PageSide(), NATIVE);
    }

    public void registerHandler(String handlerName, JsHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, JsCallback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callback != null) {
                String callbackId = "native_" + (++nextCallbackId);
                callbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(message);
    }

    /**
     * Nothing here calls this on its own, while JsBridge's web view client injects its script each
     * time a page finishes loading.
     */
    public void injectJavascriptBridge() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
    }

    private void send(JSONObject message) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + message + ");", null);
    }

    /**
     * The page's way in. A page calls it on the script's own thread, so the work is handed to the
     * main thread.
     */
    public class PageSide {
        @JavascriptInterface
        public void callHandler(String handlerName, String data, String callbackId) {
            main.post(() -> {
                JsHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    return;
                }
                handler.handle(data, answer -> {
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", answer);
                    } catch (JSONException e) {
                        throw new IllegalArgumentException(e);
                    }
                    send(response);
                });
            });
        }

        @JavascriptInterface
        public void respond(String callbackId, String data) {
            main.post(() -> {
                JsCallback callback = callbacks.remove(callbackId);
                if (callback != null) {
                    callback.respond(data);
                }
            });
        }
    }
}
