package webview;

import android.webkit.ValueCallback;

/**
 * Result callback of a script run in the page; the result is not used.
 */
final class EvaluateJsCallback implements ValueCallback<String> {

    static final EvaluateJsCallback INSTANCE = new EvaluateJsCallback();

    @Override
    public void onReceiveValue(String value) {
    }
}
