package host;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * A web view that reports its page loads to its client as a device's does: Robolectric's loads nothing and tells no
 * client, so a screen that shows its web view only once its page has finished stayed empty. After a loadUrl (not of
 * a "javascript:" address, which loads no page) the client hears onPageStarted and onPageFinished on the main thread.
 * Used as a shadow (@Config(shadows = ...)).
 */
@Implements(WebView.class)
public class LoadingWebView extends ShadowWebView {
    @RealObject
    private WebView webView;

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        if (url != null && !url.startsWith("javascript:")) {
            new Handler(Looper.getMainLooper()).post(() -> {
                WebViewClient client = getWebViewClient();
                if (client != null) {
                    client.onPageStarted(webView, url, null);
                    client.onPageFinished(webView, url);
                }
            });
        }
    }
}
