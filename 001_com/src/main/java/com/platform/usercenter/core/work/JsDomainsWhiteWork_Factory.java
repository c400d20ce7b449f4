/*
 * Static factory that builds a new JsDomainsWhiteWork from the given context and config API on
 * every call.
 */
package com.platform.usercenter.core.work;

import android.content.Context;

import com.platform.usercenter.api.ConfigApi;

public final class JsDomainsWhiteWork_Factory {
    public static JsDomainsWhiteWork newInstance(Context context, ConfigApi configApi) {
        return new JsDomainsWhiteWork(context, configApi);
    }
}
