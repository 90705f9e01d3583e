package bridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Gives each loaded page the bridge's script, so that it can call the native handlers.
 */
public class BridgeViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectJavascriptBridge();
    }
}
