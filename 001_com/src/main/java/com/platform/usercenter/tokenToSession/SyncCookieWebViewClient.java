/*
 * Base WebView client that ensures a session cookie exists before pages load. When the cookie is
 * stale, navigation is rerouted through a local blank page carrying the target URL;
 * loadRedirectUrl then records that target and runs the token-to-session exchange, loading the
 * target when it finishes. On failure it either hands the error to the handler registered in
 * CookiesManager or calls the login jump and queues a delayed reload, which the message handler
 * resumes. Subclasses add their own routing through shouldOverrideUrlCustomLoading.
 */
package com.platform.usercenter.tokenToSession;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nearme.aidl.UserEntity;
import com.platform.usercenter.account.support.webview.CommonJumpHelper;
import com.platform.usercenter.tokenToSession.timer.Action;
import com.platform.usercenter.tokenToSession.timer.HandlerTaskTimer;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.concurrent.TimeUnit;

public abstract class SyncCookieWebViewClient extends WebViewClient {
    /**
     * Target URL to load after the session exchange; empty until loadRedirectUrl is called.
     */
    private String mRedirectUrl = "";
    /**
     * Set from outside when back is pressed, and consumed by the next loadRedirectUrl.
     */
    private boolean mBackBtnPressed = false;
    private WebView webView;
    private final String DELAY_TASK = "delay_task";

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HandlerTaskTimer.getInstance().resume(DELAY_TASK);
            UserEntity msgUserEntity = (UserEntity) msg.obj;
            if (msgUserEntity != null) {
                handleGreenLoginSuccess(msgUserEntity);
            } else {
                webView.loadUrl(mRedirectUrl);
                UCLogUtil.i("login fail" + msg.what);
            }
        }
    };

    private void delayLoadRedirectUrl() {
        // The 3-second task is started and at once paused under the DELAY_TASK tag; mHandler
        // resumes it by that tag.
        HandlerTaskTimer.getInstance()
            .newBuilder().tag(DELAY_TASK)
            .initialDelay(3, TimeUnit.SECONDS)
            .delayExecute()
            .accept(new Action() {
                @Override
                public void run() throws Exception {
                    webView.loadUrl(mRedirectUrl);
                }
            }).start();
        HandlerTaskTimer.getInstance().pause(DELAY_TASK);
    }

    public boolean isApplicationAvailable(Context context, String uri) {
        // A version code of 0 from ApkInfoHelper is read as not available; any other value as
        // available.
        int ix = ApkInfoHelper.getVersionCode(context, uri);
        if (ix != 0) {
            return true;
        }
        return false;
    }

    public SyncCookieWebViewClient(WebView webView) {
        this.webView = webView;
    }

    public void loadRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
        // After back, the exchange is skipped and the WebView steps back instead; the post runs
        // the history change on the WebView's thread.
        if (mBackBtnPressed) {
            mBackBtnPressed = false;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                }
            });
        } else {
            syncCookies();
        }
    }

    public void setBackBtnPressed(boolean backBtnPressed) {
        mBackBtnPressed = backBtnPressed;
    }

    public boolean isBackBtnPressed() {
        return mBackBtnPressed;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {

        if (CookiesManager.cookieValid()) {
            view.loadUrl(url);
        } else {
            view.addJavascriptInterface(new Token2SessionJsInterface(this), "android");
            view.loadUrl("file:///android_asset/blank.html?redirectUrl=" + Uri.encode(url) + "&loaded=true");
        }
        // Either branch has already started a load, and the subclass's result alone decides the
        // return value.
        return shouldOverrideUrlCustomLoading(view, url);
    }

    protected abstract boolean shouldOverrideUrlCustomLoading(WebView view, String url);

    public void syncCookies() {
        CookiesManager.token2Session(webView.getContext(),new CookiesManager.SyncCookiesInterface() {
            @Override
            public void onSuccess() {
                webView.loadUrl(mRedirectUrl);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // With a registered handler the target still loads and the error goes to the
                // handler; without one, the delayed load is queued and the login jump is called.
                if (CookiesManager.tokenInvaildInterface != null) {
                    webView.loadUrl(mRedirectUrl);
                    CookiesManager.tokenInvaildInterface.customHandle(errorCode, msg);
                } else {
                    delayLoadRedirectUrl();
                    UCLogUtil.i("sync cookie:" + errorCode + "--" + msg);
                    CommonJumpHelper.jumpToReqLogin(webView.getContext());
                }

            }
        });
    }

    public void skipBlankPage() {
        // Steps back only when the current page is the blank interstitial, so on any other page it
        // does nothing.
        if (webView.getUrl().contains("blank.html")) {
            webView.goBack();
        }
    }


    private void handleGreenLoginSuccess(UserEntity msgUserEntity) {
        // Unlike syncCookies, a failure here only logs and loads the target; the login jump is not
        // called again.
        CookiesManager.token2Session(webView.getContext(), new CookiesManager.SyncCookiesInterface() {
            @Override
            public void onSuccess() {
                webView.loadUrl(mRedirectUrl);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                UCLogUtil.i("sync cookie:" + errorCode + "--" + msg);
                webView.loadUrl(mRedirectUrl);
            }
        });
    }


}
