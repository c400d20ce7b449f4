/*
 * Static factory that builds a RegisterConfigurationsWork from the context and config API passed
 * in, with no caching.
 */
package com.platform.usercenter.core.work;

import android.content.Context;

import com.platform.usercenter.api.ConfigApi;

public final class RegisterConfigurationsWork_Factory {
    public static RegisterConfigurationsWork newInstance(Context context, ConfigApi configApi) {
        return new RegisterConfigurationsWork(context, configApi);
    }
}
