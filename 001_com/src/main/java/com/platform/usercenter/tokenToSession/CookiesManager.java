/*
 * Exchanges the account's access token for a web session and writes that session as a cookie into
 * the shared WebView cookie store. token2Session reads the token from the account-core provider,
 * posts it to the token-to-session endpoint, keeps the returned session in a static field and then
 * calls syncCookies, which writes one cookie per whitelisted domain and reports success. The
 * static session and the invalid-token handler are shared by every caller in the process, and
 * cookieValid and getSessionKey read whatever the last successful exchange stored.
 */
package com.platform.usercenter.tokenToSession;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.newcommon.okhttp.BaseCallBack;
import com.platform.usercenter.newcommon.okhttp.Repositories;
import com.platform.usercenter.tokenToSession.protocol.TokenSessionReq;
import com.platform.usercenter.tokenToSession.protocol.TokenSessionRes;
import com.platform.usercenter.tokenToSession.protocol.TokenToSessionService;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.ArrayList;

@IgnoreTrace
public class CookiesManager {
    private static final String TAG = "CookiesManager";
    /**
     * Starts as a freshly constructed response rather than null, so cookieValid can read it before
     * any exchange; only a successful exchange in token2Session replaces it.
     */
    private static TokenSessionRes tokenSessionRes = new TokenSessionRes();
    /**
     * Optional handler read by SyncCookieWebViewClient: when it is set, a failed exchange is
     * passed to it instead of calling the login jump.
     */
    public static TokenInvaildInterface tokenInvaildInterface;

    public interface SyncCookiesInterface {
        void onSuccess();

        void onFail(int errorCode, String msg);
    }

    public interface TokenInvaildInterface {
        void customHandle(int errorCode, String msg);
    }

    public static void init(TokenInvaildInterface tokenVaildInterface){
        tokenInvaildInterface = tokenVaildInterface;
    }

    public static boolean cookieValid() {
        // expireTime is compared against the device clock in epoch milliseconds, so the session
        // counts as valid only strictly before that instant.
        return System.currentTimeMillis() < tokenSessionRes.expireTime;

    }

    public static String getSessionKey() {
        // Returns an empty string, never null, when no session id is held.
        if (tokenSessionRes != null && !TextUtils.isEmpty(tokenSessionRes.sessionId)) {
            return tokenSessionRes.sessionId;
        }
        return "";

    }

    /**
     * Uses the passed response, not the static field; a null whitelist is replaced by an empty
     * list, in which case no cookie is set but onSuccess still fires.
     */
    public static void syncCookies(Context context, TokenSessionRes tokenSessionRes, SyncCookiesInterface listener) {
        // Before Lollipop the legacy CookieSyncManager must exist before CookieManager is used and
        // performs the sync; later versions use flush instead.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (tokenSessionRes.domainWhiteList == null) {
            tokenSessionRes.domainWhiteList = new ArrayList<>();
        }
        for (String domainWl : tokenSessionRes.domainWhiteList) {

            Uri uri = null;
            // Entries that fail to parse or have no host, such as a bare "example.com" without a
            // scheme, are skipped.
            try {
                uri = Uri.parse(domainWl);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }

            if (uri == null || uri.getHost() == null) {
                continue;
            }

            String domain = uri.getHost().replaceFirst("^www", "");
            UCLogUtil.i("sync cookie: host:" + domain);
            cookieManager.setCookie(domain, "NEWSID=" + tokenSessionRes.sessionId);
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }


    public static void token2Session(final Context context, final SyncCookiesInterface listener) {
        // The account-core provider is looked up by route path and cast to IAccountCoreProvider to
        // read the current access token.
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        Object provider = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "CookiesManager", false);
        String acessToken = ((IAccountCoreProvider) provider).getAccessToken(context);
        ARouterProviderInjector.injectApiInvoke(acessToken, "Account", "Common", "CookiesManager",
                "IAccountCoreProvider", "getAccessToken", false);
        // If the access token is empty, no request is sent and the listener is never called.
        if (!TextUtils.isEmpty(acessToken)) {
            TokenSessionReq tokenSessionReq = new TokenSessionReq(
                acessToken, context.getPackageName(), context.getPackageName());

            // Failures report -1 for transport errors or the server's error code; a null response
            // reports nothing to the listener.
            Repositories.getService(TokenToSessionService.class).TokenToSession(tokenSessionReq).enqueue(new BaseCallBack<TokenSessionRes>() {
                @Override
                public void onFailure(String errmsg) {
                    UCLogUtil.i("TokenToSession fail, reason:" + errmsg);
                    if (listener != null) {
                        listener.onFail(-1, errmsg);
                    }
                }

                @Override
                public void onResponse(CommonResponse<TokenSessionRes> response) {
                    if (response != null && response.isSuccess()) {
                        UCLogUtil.i("TokenSessionRes success: " + response.data.toString());
                        // The static session is replaced before cookies are written, so
                        // cookieValid and getSessionKey already reflect the new session.
                        tokenSessionRes = response.data;
                        syncCookies(context, response.data, listener);
                    } else {
                        if (response != null) {
                            UCLogUtil.i("TokenSessionRes fail" + response.error.message);
                        }
                        if (listener != null && response != null) {
                            listener.onFail(response.error.code, response.error.message);
                        }
                    }
                }
            });
        }
    }
}
