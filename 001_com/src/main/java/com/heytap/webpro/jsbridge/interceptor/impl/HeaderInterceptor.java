package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;

import com.heytap.webpro.common.exception.HandleException;

import org.json.JSONObject;

/** The product's request headers that a page of the given url may read. */
public abstract class HeaderInterceptor {
    public abstract JSONObject getH5HeaderInfo(Context context, String url) throws HandleException;
}
