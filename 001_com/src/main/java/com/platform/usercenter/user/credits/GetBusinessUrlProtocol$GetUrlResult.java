package com.platform.usercenter.user.credits;

import android.net.Uri;
import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.HashMap;
import java.util.Set;

import account.AccountInfo2;

/**
 * Business URL returned by the server, with helpers that append query parameters to it.
 */
@Keep
public class GetBusinessUrlProtocol$GetUrlResult {
    /**
     * 最终请求url
     */
    public String requestUrl;

    /**
     * 追加 isHTExp 参数
     */
    public void addExpParam() {
        // An empty URL is left unchanged by every addExpParam overload.
        if (TextUtils.isEmpty(requestUrl)){
            return;
        }
        requestUrl = Uri.parse(requestUrl)
                .buildUpon()
                .appendQueryParameter("isHTExp", String.valueOf(AccountInfo2.isHtExp))
                .build()
                .toString();
    }

    /**
     * 添加自定义的参数
     *
     */
    public void addExpParam(HashMap<String, String> hashMap) {
        // HashMap iteration order is not fixed, so the order of the appended parameters can vary.
        if (!TextUtils.isEmpty(requestUrl) && hashMap != null && hashMap.size() != 0){
            Set<String> set = hashMap.keySet();
            Uri.Builder builder = Uri.parse(requestUrl)
                    .buildUpon();
            for (String key : set) {
                // Entries with an empty key or value are skipped.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(hashMap.get(key))){
                    builder.appendQueryParameter(key, hashMap.get(key));
                }
            }
            requestUrl = builder.build().toString();
        }
    }

    public void addExpParam(String key, String value) {
        if (TextUtils.isEmpty(requestUrl)
                || TextUtils.isEmpty(key)
                || TextUtils.isEmpty(value)){
            return;
        }

        requestUrl = Uri.parse(requestUrl)
                .buildUpon()
                .appendQueryParameter(key, value)
                .build()
                .toString();
    }
 
}
