package com.platform.usercenter.ac.support.protocol;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Reads protocol page addresses from the provider routed at "/apk/protocolHelper". With no such
 * provider every address is "".
 */
public class ProtocolHelper {

    private final ProtocolProvider provider;

    private ProtocolHelper() {
        provider = (ProtocolProvider) ARouter.getInstance().build("/apk/protocolHelper").navigation();
    }

    public static ProtocolHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getPrivacyPolicyUrl() {
        return provider == null ? "" : provider.getPrivacyPolicyUrl();
    }

    /** The registration page shows the user terms. */
    public String getRegisterTermsUrl() {
        return provider == null ? "" : provider.getUserTermUrl();
    }

    private static class InstanceHolder {
        private static final ProtocolHelper INSTANCE = new ProtocolHelper();
    }
}
