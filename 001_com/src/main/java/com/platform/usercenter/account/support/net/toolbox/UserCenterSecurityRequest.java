package com.platform.usercenter.account.support.net.toolbox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.device.OpenIDHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The common headers of the user center's requests: the app's business headers, the device's
 * open ids and the locale.
 */
public final class UserCenterSecurityRequest {

    private UserCenterSecurityRequest() {
    }

    public static Map<String, String> buildHttpHeader() {
        Map<String, String> header = new HashMap<>();
        IPublicServiceProvider provider = (IPublicServiceProvider) ARouter.getInstance().build("/acPublicService/provider").navigation();
        if (provider != null && provider.getApkBizHeaderMap() != null) {
            header.putAll(provider.getApkBizHeaderMap());
        }
        header.putAll(OpenIDHelper.getOpenIdHeader(BaseApp.mContext));
        header.put("X-Client-Locale", Locale.getDefault().toString());
        return header;
    }

    /** The headers of the requests sent from the web pages' flows: the same common headers. */
    public static Map<String, String> buildHtml5Header() {
        return buildHttpHeader();
    }
}
