package com.platform.usercenter.vip.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.support.webview.WebviewLoadingActivity;
import com.platform.usercenter.webview.JSInterface;

public class UserCenterWebActivity extends WebviewLoadingActivity {
    private String url;

    @Override
    protected void initData() {
        fragment = FragmentUserCenterWeb.newInstance();

        url = getIntent().getStringExtra("extra_url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        String title = getIntent().getStringExtra("extra_head_view_title");
        mToolbar.setTitle(title);
    }

    @Override
    protected String getUrl() {
        return url;
    }


    public static class FragmentUserCenterWeb extends FragmentWebLoadingBase {

        public static FragmentUserCenterWeb newInstance() {
            return new FragmentUserCenterWeb();
        }

        @Override
        protected void initWebView(View rootView) {
            super.initWebView(rootView);
            if (webView != null) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.addJavascriptInterface(new JSInterface(getActivity(), webView, handler, false),
                        "android");
            }
        }

        @Override
        public void onLoadUrl(String mUrl, int progress) {
            if (!TextUtils.isEmpty(mUrl) && webView != null) {
                webView.loadUrl(mUrl);
            } else {
                showErrorPage();
            }
        }
    }

}
