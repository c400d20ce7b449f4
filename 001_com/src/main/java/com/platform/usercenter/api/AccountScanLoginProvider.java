/*
 * Decides whether a URL is a scan-login link and, if it is, opens it through a deep link that asks
 * for a logged-in web page. isAccountScan runs four checks in order: an http/https prefix, a
 * domain allowed by JSSecurityChecker, the configured relative path, and the nativeType parameter.
 * jumpWebLoginPage starts an activity only when a Context is given and those checks pass. It
 * returns 1000 when the intent was handed off, 1001 when nothing was attempted, and 1002 when
 * starting it threw. Each public method passes its arguments, and any result, to
 * ARouterProviderInjector.injectProviderApis before returning.
 */
package com.platform.usercenter.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.init.IAccountScanLoginProvider;
import com.platform.usercenter.support.JSSecurityChecker;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 扫码登录链接识别，并跳转到需要登录的网页
 */
@Route(path = "/account_scan/account_scan_login", name = "account scan login")
@IgnoreTrace
public class AccountScanLoginProvider implements IAccountScanLoginProvider {
    private static final String TAG = "com.platform.usercenter.api.AccountScanLoginProvider";
    /**
     * The target URL is appended as it is after url=, with no encoding, so its own query string
     * becomes the tail of the deep link.
     */
    private static final String WEBEXT_DEEPLINK = "account://platform.usercenter.com/acWebext?needLogin=true&&url=";

    @Override
    public void init(Context context) {
        UCLogUtil.d(TAG, "AccountInitProvider init");
        List<Object> params = new ArrayList<>();
        params.add(context);
        // init only logs and reports its Context with a null result; it keeps no state.
        ARouterProviderInjector.injectProviderApis(null, "Account", "Login", "AccountScanLoginProvider", "init", params);

    }

    @Override
    public int jumpWebLoginPage(Context context, String url) {
        // isAccountScan runs, and is reported, only when context is non-null; if either condition
        // fails, control drops to the 1001 path below.
        if (context != null && isAccountScan(url)) {
            try {
                Uri deeplinkUri = Uri.parse(WEBEXT_DEEPLINK + url);
                Intent linkLoginIntent = new Intent(Intent.ACTION_VIEW, deeplinkUri);
                IPCInjector.injectStartActivity(context, linkLoginIntent, "Account", "Login", "AccountScanLoginProvider", "startActivity", false);
            } catch (Exception e) {
                UCLogUtil.e("jumpWebLoginPage Exception " + e.getMessage());
                List<Object> params = new ArrayList<>();
                params.add(context);
                params.add(url);
                ARouterProviderInjector.injectProviderApis(1002, "Account", "Login", "AccountScanLoginProvider", "jumpWebLoginPage", params);
                return 1002;
            }
            List<Object> params = new ArrayList<>();
            params.add(context);
            params.add(url);
            ARouterProviderInjector.injectProviderApis(1000, "Account", "Login", "AccountScanLoginProvider", "jumpWebLoginPage", params);
            // 1000 only means starting the intent did not throw, not that login later succeeded.
            return 1000;
        }
        List<Object> params = new ArrayList<>();
        params.add(context);
        params.add(url);
        ARouterProviderInjector.injectProviderApis(1001, "Account", "Login", "AccountScanLoginProvider", "jumpWebLoginPage", params);
        return 1001;
    }

    @Override
    public boolean isAccountScan(String url) {
        boolean result = isValidUrl(url) && JSSecurityChecker.getInstance().isAvailableDomainForScan(url)
                && checkMatchRelativePath(url) && checkMatchParam(url);
        List<Object> params = new ArrayList<>();
        params.add(url);
        ARouterProviderInjector.injectProviderApis(result, "Account", "Login", "AccountScanLoginProvider", "isAccountScan", params);
        return result;
    }

    /**
     * 支持格式:
     * 【https|http开头】
     */
    private boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        }
        return false;
    }

    /**
     * 校验相对路径，默认「app/scancodeLogin/index.html」，可由配置中心下发
     */
    private boolean checkMatchRelativePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // A config-center value for scanLoginUrlRelativePath replaces the default path.
        String relativePath = UcConfigManager.getInstance().getValue("scanLoginUrlRelativePath", "app/scancodeLogin/index.html", String.class);
        // This is a substring test anywhere in the URL, so a URL whose path contains
        // app/scancodeLogin/index.html matches.
        return url.contains(relativePath);
    }

    /**
     * 校验完整扫码登录参数
     * 支持格式:
     * 【...?nativeType=account://platform.usercenter.com/accountScanLogin&...】
     */
    private boolean checkMatchParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        /**
         * If the API level is lower than 11, an empty collection is
         * returned.
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return false;
        }

        Uri parseUrl = Uri.parse(url);
        // getQueryParameterNames throws for opaque URIs; the URI is hierarchical here because
        // isValidUrl ran first.
        Set<String> queryNames = parseUrl.getQueryParameterNames();
        if (!queryNames.contains("nativeType")) {
            return false;
        }

        String scanLoginValue = parseUrl.getQueryParameter("nativeType");
        // getQueryParameter returns the first URL-decoded value, so a percent-encoded nativeType
        // still matches, while an empty value fails.
        return "account://platform.usercenter.com/accountScanLogin".equals(scanLoginValue);
    }

}
