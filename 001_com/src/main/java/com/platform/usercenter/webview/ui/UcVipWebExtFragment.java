/*
 * A vip-styled web fragment, tied by @Style to UcVipWebCompatActivity. onCreate builds a
 * UcVipWebObserver that traces lifecycle events, and PortalWebViewClient, created here, reports
 * page start and finish to that same observer. onCreateView turns off file and content access,
 * fixes the text zoom, sets the user agent and enables cookies. onViewCreated paints background
 * colors before the parent runs, then puts the error view into its loading state. startLoad adds
 * an "h5_load_url" trace.
 */
package com.platform.usercenter.webview.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.activity.Style;
import com.heytap.webview.extension.fragment.ViewReceiver;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.usercenter.vip.webview.ui.WebExtCompatActivity;
import com.platform.usercenter.FlexibleActivityUtil;
import com.platform.usercenter.account.bizuws.view.BizUwsWebExtFragment;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.usercenter.memberwebview.R;
import com.platform.usercenter.account.uws.view.web_client.UwsWebViewChromeClient;
import com.platform.usercenter.account.uws.view.web_client.UwsWebViewClient;
import com.platform.usercenter.webview.util.UcWebViewHelper;

@Style(activity = UcVipWebCompatActivity.class, name = "vip")
@Keep
@VisitPage(desc = "", ignore = true, pid = "vip_web_fragment")
public class UcVipWebExtFragment extends BizUwsWebExtFragment {

    /**
     * Null until onCreate. PortalWebViewClient and startLoad use it directly, so they must run
     * after onCreate.
     */
    public UcVipWebObserver mWebObserver;

    public static UcVipWebExtFragment newInstance(Context context, String url) {
        // The string is parsed into a Uri and handed to the builder, which creates the fragment of
        // this class.
        return new WebExtFragment.Builder().setUri(Uri.parse(url)).build(context, UcVipWebExtFragment.class);
    }

    private void setAcceptCookie() {
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies are enabled on the specific mWebView. onCreateView calls this only
        // after checking that mWebView is not null.
        if (Version.hasL()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
    }

    @Override
    public boolean isTop() {
        // Outside a WebExtCompatActivity the parent's check is skipped, and the fragment's
        // user-visible hint decides.
        if (!(getActivity() instanceof WebExtCompatActivity)) {
            return getUserVisibleHint();
        }
        return super.isTop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer registers itself on this fragment's lifecycle in its constructor.
        mWebObserver = new UcVipWebObserver(this);
    }

    @Override
    public UwsWebViewClient onCreateUcWebViewClient() {
        // The client uses only the error page whenever the fragment is not in its default-loading
        // mode.
        boolean onlyUseErrorPage = !mIsLoadingDefault;
        return new PortalWebViewClient(this, onlyUseErrorPage);
    }

    @Override
    public void onCreateView(ViewGroup rootContainer, Bundle savedInstanceState, ViewReceiver viewReceiver) {
        super.onCreateView(rootContainer, savedInstanceState, viewReceiver);
        FragmentActivity activity = getActivity();
        // If the parent created no WebView or the fragment is detached, every setting below is
        // left at its default.
        if (mWebView == null || activity == null) {
            return;
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 100 keeps page text at its designed size, whatever the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);
        // 修改ua
        String ua = UcWebViewHelper.getUserAgentString(getContext(), webSettings);
        webSettings.setUserAgentString(ua);

        setAcceptCookie();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Flexible-activity configurations use a separate color resource; both branches paint the
        // same three views.
        if (FlexibleActivityUtil.isFlexibleActivity(getResources().getConfiguration())) {
            int color = ContextCompat.getColor(getContext(), R.color.ucvip_member_webview_F5F5F5_2E2E2E);
            mRootView.setBackgroundColor(color);
            mErrorView.setBackgroundColor(color);
            mColorAppBarLayout.setBackgroundColor(color);
        } else {
            int color = ContextCompat.getColor(getContext(), R.color.usercenter_ui_page_background_color);
            mRootView.setBackgroundColor(color);
            mErrorView.setBackgroundColor(color);
            mColorAppBarLayout.setBackgroundColor(color);
        }
        super.onViewCreated(view, savedInstanceState);

        if (mErrorView != null) {
            // The error view starts in its loading state; the web client switches it once the page
            // outcome is known.
            mErrorView.startLoading();
        }
    }

    @Override
    protected UwsWebViewChromeClient onCreateWebChromeClient() {
        return new UwsWebViewChromeClient(this, false);
    }

    @Override
    public String getProductId() {
        return "UC_VIP";
    }

    @Override
    public void startLoad() {
        super.startLoad();
        // Traced after super.startLoad, so the event follows the start of loading.
        mWebObserver.uploadLifeTrace("h5_load_url");
    }
}
