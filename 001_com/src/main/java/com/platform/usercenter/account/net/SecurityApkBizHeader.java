package com.platform.usercenter.account.net;

import android.content.Context;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.constant.EnumConstants;
import com.platform.usercenter.tools.ApkInfoHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Business headers of this APK: its package and version, added to requests that do not carry them.
 */
public class SecurityApkBizHeader implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Context context = BaseApp.mContext;
        if (context == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        if (request.header(EnumConstants.TraceConstant.HEADER_BIZ_PACKAGE_KEY) == null) {
            builder.header(EnumConstants.TraceConstant.HEADER_BIZ_PACKAGE_KEY, context.getPackageName());
        }
        if (request.header(EnumConstants.TraceConstant.HEADER_BIZ_VERSION_KEY) == null) {
            builder.header(EnumConstants.TraceConstant.HEADER_BIZ_VERSION_KEY, ApkInfoHelper.getVersionName(context));
        }
        return chain.proceed(builder.build());
    }
}
