package com.heytap.webpro.jsbridge.interceptor.impl;

import androidx.lifecycle.LiveData;

import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsapi.IJsApiFragment;

import org.json.JSONObject;

/** The product's handling of a page's request for runtime permissions. */
public abstract class PermissionInterceptor {
    public abstract LiveData<CommonResponse<JSONObject>> requestPermission(IJsApiFragment fragment, String[] permissions, JSONObject params);
}
