/*
 * Bridges WebSockets into a WebView page. open creates an OkHttp socket under a new numeric id,
 * send and close look the socket up by that id, and each listener event becomes a JavaScript call
 * posted to the handler. The map and counter are concurrent because bridge calls and OkHttp
 * callbacks run on threads of their own.
 */
package websocket;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WebSockets for the page, opened by the app: the page calls open/send/close on the
 * "WebSocketFactory" object and hears of each socket through its function
 * onWebSocketEvent(id, type, data), type being open, message, closed or error.
 */
public class WebSocketFactory {
    /**
     * One static client is shared by every factory instance and every socket.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler;
    private final WebView webView;
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger();

    public WebSocketFactory(Handler handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
    }

    @JavascriptInterface
    public String open(String url) {
        // Ids count up from "1" and are not reused while this factory lives.
        String id = String.valueOf(nextId.incrementAndGet());
        sockets.put(id, client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                toPage(id, "open", "");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                toPage(id, "message", text);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                // The entry is dropped only when OkHttp reports the socket closed or failed, so
                // until then send and close can still find it.
                sockets.remove(id);
                toPage(id, "closed", reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                sockets.remove(id);
                toPage(id, "error", String.valueOf(t.getMessage()));
            }
        }));
        return id;
    }

    @JavascriptInterface
    public boolean send(String id, String text) {
        WebSocket socket = sockets.get(id);
        // Returns false for an unknown or already removed id, and also when OkHttp refuses the
        // message because the socket is closing or its queue is full.
        return socket != null && socket.send(text);
    }

    @JavascriptInterface
    public void close(String id) {
        WebSocket socket = sockets.get(id);
        if (socket != null) {
            // 1000 is the WebSocket normal-closure code.
            socket.close(1000, "closed by page");
        }
    }

    private void toPage(String id, String type, String data) {
        // JSONObject.quote turns each value into an escaped JavaScript string literal, so quotes
        // or newlines in a message cannot break the script.
        String script = "onWebSocketEvent(" + JSONObject.quote(id) + "," + JSONObject.quote(type) + "," + JSONObject.quote(data) + ");";
        // WebView calls must run on the WebView's own thread, so the script is posted to the
        // handler instead of running on OkHttp's callback thread.
        handler.post(() -> webView.evaluateJavascript(script, null));
    }
}
