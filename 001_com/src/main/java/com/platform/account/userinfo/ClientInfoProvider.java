/*
 * Supplies the package names, version codes and identifiers that header builders read through the
 * AppEnvironment interface, for one target package fixed at construction. Most getters look up the
 * application context from ProviderRouter on every call instead of keeping one, so the instance
 * holds only the package string.
 */
package com.platform.account.userinfo;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.ICoreProvider;

import app.component.ProviderRouter;
import app.env.PackageUtils;
import services.PushClient;
import net.torranor.AppEnvironment;

@Deprecated
public class ClientInfoProvider implements AppEnvironment {
    public final String targetPackage;

    public ClientInfoProvider(String targetPackage) {
        this.targetPackage = targetPackage;
    }

    @Override
    public String getUserAgent(Context context) {
        //默认请求包名
        return targetPackage;
    }

    @Override
    public int getRetryCount() {
        Context context = ProviderRouter.InstanceHolder.instance.appContext;
        // Version code of this application's own package, not of targetPackage.
        return PackageUtils.getVersionCode(context, context.getPackageName());
    }

    @Override
    public int getCacheSize() {
        //对应访问包名版本号
        Context context = ProviderRouter.InstanceHolder.instance.appContext;
        // Version code of the package that getHostPackageName reports for this context, not of
        // targetPackage.
        return PackageUtils.getVersionCode(context,
                                           PackageUtils.getHostPackageName(context));
    }

    @Override
    public int getAuthStatus(Context context, String module) {
        //获取版本号
        return PackageUtils.getVersionCode(ProviderRouter.InstanceHolder.instance.appContext, targetPackage);
    }

    @Override
    public String getDeviceId() {
        String token = "";
        // A null client leaves the empty-string default in place of a register id.
        PushClient pushClient = androidx.core.content.d_2.J();
        if (null != pushClient) {
            token = pushClient.getRegisterId();
        }
        return token;
    }

    @Override
    public String getChannel() {
        return ProviderRouter.InstanceHolder.instance.appContext.getPackageName();
    }

    @Override
    public String getToken() {
        // Looks up the core provider by its ARouter path on each call; the value returned is that
        // provider's device id, or "" when no provider is found.
        ICoreProvider coreProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider")
                .navigation();
        String token = "";
        if (coreProvider != null) {
            token = coreProvider.getDeviceId();
        }
        return token;
    }


    @Override
    public String getSecret() {
        //固定格式：null/版本号/包名
        int versionCode = PackageUtils.getVersionCode(ProviderRouter.InstanceHolder.instance.appContext, targetPackage);
        // For version code 12 and package "a.b" this yields "null/12/a.b"; the first segment is
        // the literal text null.
        return "null" + "/" + versionCode + "/" + targetPackage;
    }

    @Override
    public String getLocale() {
        return PackageUtils.getHostPackageName(ProviderRouter.InstanceHolder.instance.appContext);
    }

    @Override
    public String getClientId() {
        return "0";
    }
}
