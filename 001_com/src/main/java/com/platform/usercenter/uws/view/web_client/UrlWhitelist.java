package com.platform.usercenter.uws.view.web_client;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.configcenter.UcConfigManager;

/**
 * The pages whose resources load in parallel: the URL prefixes of the cloud config
 * "parallelUrlWhitelist", separated by ";".
 */
public class UrlWhitelist {

    private static final String KEY_PARALLEL_URLS = "parallelUrlWhitelist";

    private UrlWhitelist() {
    }

    public static boolean isParallelUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String prefixes = UcConfigManager.getInstance().getValue(KEY_PARALLEL_URLS, "", String.class);
        if (TextUtils.isEmpty(prefixes)) {
            return false;
        }
        for (String prefix : prefixes.split(";")) {
            if (!TextUtils.isEmpty(prefix) && url.startsWith(prefix.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Hands the page's URL to the observers of the cache data, if the page has any. */
    public static void postCacheUrl(MutableLiveData<String> cacheData, String url) {
        if (cacheData != null) {
            cacheData.postValue(url);
        }
    }
}
