/*
 * Hosts a web page as a full activity rather than a panel. The activity takes the target address
 * and the toolbar title from its launch intent. Its nested fragment adds a JavaScript bridge to
 * the web view and loads addresses, falling back to an error screen when it cannot.
 */
package com.platform.usercenter.vip.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.platform.usercenter.support.webview.WebViewFragment;
import com.platform.usercenter.support.webview.WebviewLoadingActivity;
import com.platform.usercenter.webview.JSInterface;

public class UserCenterWebActivity extends WebviewLoadingActivity {
    private String url;

    @Override
    public boolean isPanel() {
        return false;
    }

    @Override
    public void initFragment() {
        // The fragment is assigned before the address is checked, so it exists even when the
        // activity finishes at the next step.
        webViewFragment = FragmentUserCenterWeb.newInstance();

        url = getIntent().getStringExtra("extra_url");
        // A missing or empty extra closes the activity at once, and getInitUrl then returns null.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        String title = getIntent().getStringExtra("extra_head_view_title");
        toolbar.setTitle(title);
    }

    @Override
    public String getInitUrl() {
        return url;
    }


    public static class FragmentUserCenterWeb extends WebViewFragment {

        public static FragmentUserCenterWeb newInstance() {
            return new FragmentUserCenterWeb();
        }

        @Override
        public void initView(View rootView) {
            super.initView(rootView);
            // Both the cache mode and the bridge named "android" are skipped if the base view
            // setup left no web view.
            if (webView != null) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.addJavascriptInterface(new JSInterface(getActivity(), webView, handler, false),
                        "android");
            }
        }

        /**
         * Loads the address only when it is non-empty and a web view exists; otherwise it shows
         * error screen 3.
         */
        public void onLoadUrl(String mUrl, int progress) {
            if (!TextUtils.isEmpty(mUrl) && webView != null) {
                webView.loadUrl(mUrl);
            } else {
                showError(3);
            }
        }
    }

}
