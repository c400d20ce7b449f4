package com.platform.usercenter.account.bizuws.gray;

import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;

import app.config.ConfigRepository;
import app.util3.CommonUtils;

/**
 * Decides which WebView requests go to the gray environment: GET requests for http(s) URLs, while
 * a gray scope is set and "H5GrayEnable" reads true (the same rule as the X-Env header of the JS
 * header API).
 */
public class UwsWebViewGrayInterceptor {

    public static boolean needAppendGray(WebResourceRequest request) {
        if (request == null || request.getUrl() == null || !"GET".equalsIgnoreCase(request.getMethod())
                || !URLUtil.isNetworkUrl(request.getUrl().toString())) {
            return false;
        }
        return !TextUtils.isEmpty(CommonUtils.loadGrayEnvScope())
                && ConfigRepository.SingletonHolder.instance.readConfig("H5GrayEnable", Boolean.FALSE, Boolean.class).booleanValue();
    }
}
