/*
 * Tells the reporting base interceptor who sent each request: the calling thread's tag if one is
 * set, otherwise the host package name. It adds that package's version name, plus a fixed library
 * id and version string.
 */
package com.platform.account.support.net.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;

import app.component.ProviderRouter;
import app.env.PackageUtils;
import network.client.NetworkManager;
import okhttp3.Request;
import account.base.log.ErrorReporter;
import app.net.interceptor.BaseReportingInterceptor;

/**
 * Ac 请求 footMark 埋点.
 */
public class AcSourceInfoInterceptor extends BaseReportingInterceptor {

    public AcSourceInfoInterceptor(ErrorReporter errorReporter) {
        super(errorReporter);
    }

    @Override
    public AcSourceInfo getSourceInfo(Request request) {
        String source = NetworkManager.SingletonHolder.instance.getCurrentThreadTag();
        if (TextUtils.isEmpty(source)) {
            // Empty covers both null and "", so untagged threads report the host app.
            source = PackageUtils.getHostPackageName(ProviderRouter.InstanceHolder.instance.appContext);
        }
        Context context = ProviderRouter.InstanceHolder.instance.appContext;
        // The version is looked up with the source string used as a package name; the last three
        // fields are always empty strings.
        return new AcSourceInfo(source,  PackageUtils.getVersionName(context, source), "", "", "");
    }

    @Override
    public String getSdkLib() {
        return "com.platform.account.net";
    }

    @Override
    public String getSdkVersion() {
        return "2.0.9";
    }
}
