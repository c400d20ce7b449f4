/*
 * Supplies the package-name and version-name business headers in two ways. As an OkHttp
 * interceptor it adds them to each request that lacks them. As an AppEnvironment it returns them
 * from getExtraHeaders, uses the package name as the user agent, and returns "" or 0 for every
 * identity field. Both paths read the context from BaseApp.mContext and add nothing while it is
 * unset.
 */
package com.platform.usercenter.account.net;

import android.content.Context;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.constant.EnumConstants;
import com.platform.usercenter.tools.ApkInfoHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.torranor.AppEnvironment;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Business headers of this APK: its package and version, added to requests that do not carry them.
 * As an AppEnvironment it gives the same two headers to the header builders, and no token or ids.
 */
public class SecurityApkBizHeader implements Interceptor, AppEnvironment {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Context context = BaseApp.mContext;
        // With no context yet, the request goes on unchanged instead of failing.
        if (context == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        // A header the caller already set is kept, so only absent headers are filled in and the
        // rest of the request is rebuilt as it was.
        if (request.header(EnumConstants.TraceConstant.HEADER_BIZ_PACKAGE_KEY) == null) {
            builder.header(EnumConstants.TraceConstant.HEADER_BIZ_PACKAGE_KEY, context.getPackageName());
        }
        if (request.header(EnumConstants.TraceConstant.HEADER_BIZ_VERSION_KEY) == null) {
            builder.header(EnumConstants.TraceConstant.HEADER_BIZ_VERSION_KEY, ApkInfoHelper.getVersionName(context));
        }
        return chain.proceed(builder.build());
    }

    @Override
    public String getUserAgent(Context context) {
        return context.getPackageName();
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public int getAuthStatus(Context context, String userName) {
        return 0;
    }

    @Override
    public String getSecret() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public String getClientId() {
        return "";
    }

    @Override
    public Map<String, String> getExtraHeaders() {
        Context context = BaseApp.mContext;
        if (context == null) {
            // This returns null rather than an empty map while no context exists, so callers must
            // handle null.
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put(EnumConstants.TraceConstant.HEADER_BIZ_PACKAGE_KEY, context.getPackageName());
        headers.put(EnumConstants.TraceConstant.HEADER_BIZ_VERSION_KEY, ApkInfoHelper.getVersionName(context));
        return headers;
    }
}
