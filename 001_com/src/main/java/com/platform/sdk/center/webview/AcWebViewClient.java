package com.platform.sdk.center.webview;

import android.net.Uri;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.usercenter.account.bizuws.view.BizUwsWebExtFragment;
import com.platform.usercenter.account.bizuws.view.BizUwsWebViewClient;

/**
 * The web client of the account centre's web pages: the business client of its fragment, plus a
 * hook for the deep links (non-network urls) that a page opens.
 */
public class AcWebViewClient extends BizUwsWebViewClient {

    /** Whether the fragment shows only the error page, without its default loading view. */
    protected final boolean mOnlyUseErrorPage;

    public AcWebViewClient(@NonNull BizUwsWebExtFragment fragment, boolean onlyUseErrorPage) {
        super(fragment);
        mOnlyUseErrorPage = onlyUseErrorPage;
    }

    /**
     * Opens a deep link of the page. Returns true when it was handled here; by default none is.
     */
    protected boolean handleDeeplink(WebView view, @Nullable String url, Uri uri) {
        return false;
    }
}
