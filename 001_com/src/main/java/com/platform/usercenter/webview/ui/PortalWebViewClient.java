/*
 * Launches non-network URLs as external deep links and forwards page start and finish events to
 * the hosting fragment's observer. shouldOverrideUrlLoading sends every URL that is not http or
 * https to handleDeeplink, which always claims it, so the WebView never loads it itself. All other
 * URLs go to the parent client. The trace hooks fire only when the fragment reference resolves to
 * a UcVipWebExtFragment.
 */
package com.platform.usercenter.webview.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.basic.utils.log.Logger;
import com.platform.sdk.center.webview.AcWebViewClient;
import com.platform.usercenter.account.bizuws.view.BizUwsWebExtFragment;

public class PortalWebViewClient extends AcWebViewClient {

    public PortalWebViewClient(@NonNull BizUwsWebExtFragment fragment, boolean onlyUseErrorPage) {
        super(fragment, onlyUseErrorPage);
    }

    @Override
    protected boolean handleDeeplink(WebView view, @Nullable String url, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setAction(Intent.ACTION_VIEW);
            // The data set here replaces the uri given to the constructor; from
            // shouldOverrideUrlLoading both come from the same url.
            intent.setData(Uri.parse(url));
            // CATEGORY_BROWSABLE limits the match to activities that accept links opened from a
            // browser.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.e("BaseWebViewClient", "handleDeeplink start activity failed! ", e);
        }
        return true;
    }

    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        super.onPageFinished(view, url);
        // uploadLoadTrace reports only once per observer, so later finishes from redirects or
        // reloads add no load events.
        if (mFragmentRef != null && mFragmentRef.get() != null && mFragmentRef.get() instanceof UcVipWebExtFragment) {
            ((UcVipWebExtFragment) mFragmentRef.get()).mWebObserver.uploadLoadTrace();
        }
    }

    @Override
    public void onPageStarted(@NonNull WebView view, @NonNull String url, @Nullable Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mFragmentRef != null && mFragmentRef.get() != null && mFragmentRef.get() instanceof UcVipWebExtFragment) {
            ((UcVipWebExtFragment) mFragmentRef.get()).mWebObserver.uploadLifeTrace("h5_page_start");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, @Nullable String url) {
        if (!URLUtil.isNetworkUrl(url) && handleDeeplink(view, url, Uri.parse(url))) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

}
