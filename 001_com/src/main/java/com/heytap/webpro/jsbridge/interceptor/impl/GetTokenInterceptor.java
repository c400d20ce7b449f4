package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.heytap.webpro.common.CommonResponse;

import org.json.JSONObject;

/** The product's answer to a page's token request: the signed-in account as JSON. */
public abstract class GetTokenInterceptor {
    public abstract LiveData<CommonResponse<JSONObject>> getUserEntity(Context context);
}
