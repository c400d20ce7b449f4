package androidx.core.app;

import com.platform.account.webview.webview.AccountWebView;

/**
 * Listener shared by several screens; it holds the object it was made for (d) and the case (kind):
 * 13 the web view's scroll listener, whose owner (a ClientTitleObserver) AccountWebView reads from d.
 */
public final class b_2 implements AccountWebView.ScrollListener {

    public final Object d;
    public final int kind;

    public b_2(Object d, int kind) {
        this.d = d;
        this.kind = kind;
    }

    /** Case 7: the wallet's open result, for the dialog callback held in d. */
    public void onOpenResult(com.jalrovik.nfc.rmcard.bean.WltOpenResult result) {
        ((app.countdown.WalletDialogCallback) d).onOpenResult(result);
    }
}
