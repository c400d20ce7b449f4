package androidx.core.app;

import android.content.Context;

import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeListItemResponse;
import com.platform.account.webview.webview.AccountWebView;

import adapter.SafeInsideAdapter;
import deeplink.SafeNavigator;

/**
 * Listener shared by several screens; it holds the object it was made for (d) and the case (kind):
 * 12 a tapped safety suggestion of the account opens its link from the screen (d) that lists it,
 * 13 the web view's scroll listener, whose owner (a ClientTitleObserver) AccountWebView reads from d.
 */
public final class b_2 implements AccountWebView.ScrollListener, SafeInsideAdapter.OnItemClickListener {

    public final Object d;
    public final int kind;

    public b_2(Object d, int kind) {
        this.d = d;
        this.kind = kind;
    }

    /** Case 12: the tapped suggestion's link is opened; the list is asked for again when the screen resumes. */
    @Override
    public void onItemClick(AcUserSettingSafeListItemResponse item) {
        SafeNavigator.Holder.INSTANCE.navigate((Context) d, item.getLinkConfig());
    }

    /** Case 7: the wallet's open result, for the dialog callback held in d. */
    public void onOpenResult(com.jalrovik.nfc.rmcard.bean.WltOpenResult result) {
        ((app.countdown.WalletDialogCallback) d).onOpenResult(result);
    }
}
