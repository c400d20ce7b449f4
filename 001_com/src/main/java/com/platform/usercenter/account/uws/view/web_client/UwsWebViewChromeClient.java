/*
 * Chrome client for the web fragment: it supplies a fallback video poster, sends page console
 * output to the app log at a matching level, opens new windows as a fresh web activity carrying
 * the URL and the panel flag, and copies the page title onto the fragment's toolbar. The fragment
 * is held weakly, so title updates are skipped once it has been collected. Titles that are empty,
 * the literal "null", a network URL, or that already contain the page's host and path are not
 * shown.
 */
package com.platform.usercenter.account.uws.view.web_client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.heytap.webview.extension.fragment.WebChromeClient;
import com.heytap.webpro.utils.WebProUrlWrapper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.uws.view.UwsWebExtFragment;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.webview.ui.AccountWebExtActivity;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

@IgnoreTrace
public class UwsWebViewChromeClient extends WebChromeClient {

    private static final String TAG = "UwsWebViewChromeClient";
    public static final String H5_TAG = "H5ConsoleMessage";

    /**
     * Weak, so this client does not keep the fragment alive; get() yields null once the fragment
     * is collected.
     */
    private final WeakReference<UwsWebExtFragment> mFragmentReference;
    /**
     * Passed as the "is_panel" extra to each activity opened for a new window.
     */
    private boolean mIspanel;

    public UwsWebViewChromeClient(UwsWebExtFragment fragment, boolean isPanel) {
        super(fragment);
        mFragmentReference = new WeakReference<>(fragment);
        mIspanel = isPanel;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // When the base client has no poster, a bundled empty-state drawable is decoded from the
        // application resources, so the video element still gets a bitmap.
        if (super.getDefaultVideoPoster()==null){
            return BitmapFactory.decodeResource(BaseApp.mContext.getResources(),  R.drawable.icon_uws_empty);
        }else {
            return super.getDefaultVideoPoster();
        }

    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        super.onConsoleMessage(message);
        // WARNING, ERROR and DEBUG go to the matching log level; TIP, LOG and any other level are
        // logged as info under H5_TAG.
        switch (message.messageLevel()){
            case WARNING:
                UCLogUtil.w(H5_TAG, message.message());
                break;
            case ERROR:
                UCLogUtil.e(H5_TAG, message.message());
                break;
            case DEBUG:
                UCLogUtil.d(H5_TAG, message.message());
                break;
            case TIP:
            case LOG:
            default:
                UCLogUtil.i(H5_TAG, message.message());
                break;
        }
        // Returning true marks the message as handled by the app.
        return true;
    }

    /**
     * Starts the web activity for a URL the page wants in a new window, passing the URL and the
     * panel flag as extras; the launch goes through IPCInjector with tracking labels instead of a
     * direct startActivity call.
     */
    public void onOpenNewWebView(WebView webView, String url) {
        Intent intent = new Intent(mFragmentReference.get().getContext(), AccountWebExtActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("is_panel", mIspanel);
        IPCInjector.injectStartActivity(mFragmentReference.get().getContext(),
                intent, "Account",
                "Common", "UwsWebViewChromeClient", "startActivity", false);
    }

    /**
     * set Web Page Title
     *
     * @param view view
     * @param title title
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (null == mFragmentReference) {
            return;
        }

        if (mFragmentReference.get() != null && mFragmentReference.get().mToolbar != null){
            COUIToolbar toolbar = mFragmentReference.get().mToolbar;
            if (null == toolbar) {
                return;
            }
            // The checks below drop titles that carry no page name: blank pages, empty or "null"
            // titles, and titles that are themselves network URLs.
            String url = view.getUrl();
            if (TextUtils.isEmpty(url) ||
                    url.contains("about:blank") || TextUtils.isEmpty(title) ||
                    "null".equals(title) || URLUtil.isNetworkUrl(title)) {
                return;
            }
            setToolBarTitle(toolbar, url, title);
        }
    }

    /**
     * Skips the title when it contains both the URL's host and its path, as when the address
     * itself is reported as the title. A URL that fails to parse is only logged, and the title is
     * still considered.
     */
    protected void setToolBarTitle(@NonNull COUIToolbar toolbar, @NonNull String url, @NonNull String title) {
        try {
            URL urlObj = new URL(url);
            if (title.contains(urlObj.getHost()) && title.contains(urlObj.getPath())) {
                return;
            }
        } catch (MalformedURLException e) {
            UCLogUtil.e(TAG, "onReceivedTitle url parse failed! " + e.getMessage());
        }
        WebProUrlWrapper uri = WebProUrlWrapper.parse(url);
        // A non-empty htTitle query parameter keeps the page title off the toolbar. Html.fromHtml
        // decodes entities, so "&amp;" shows as "&".
        if (TextUtils.isEmpty(uri.getQueryParameter("htTitle"))) {
            toolbar.setTitle(Html.fromHtml(title));
        }
    }

}
