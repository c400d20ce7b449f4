/*
 * Holds the server's URL and appends query parameters to it in place through Uri's builder; both
 * methods leave an empty URL untouched.
 */
package com.platform.usercenter.user.credits.bean;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.common.io.DeviceInfo2;

@Keep
public class GetUrlResponse {

    public String requestUrl;

    public void addExpParam() {
        if (TextUtils.isEmpty(requestUrl)){
            return;
        }
        boolean isOverseas = DeviceInfo2.isOverseas();
        // Appends isHTExp as "true" or "false" from the overseas check; a URL ending "?a=1" gains
        // "&isHTExp=false".
        requestUrl = Uri.parse(requestUrl).buildUpon().appendQueryParameter("isHTExp",String.valueOf(isOverseas)
        ).build().toString();
    }

    public void addExpParam(String key,String param){
        // An empty key or value leaves the URL unchanged; repeating a key appends a duplicate
        // instead of replacing it.
        if (TextUtils.isEmpty(requestUrl)||TextUtils.isEmpty(key)||TextUtils.isEmpty(param)){
            return;
        }
        requestUrl = Uri.parse(requestUrl).buildUpon().appendQueryParameter(key,param).build().toString();
    }

}
