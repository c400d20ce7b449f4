package com.platform.usercenter.account.ultro;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.support.protocol.ProtocolProvider;
import com.platform.usercenter.account.support.protocol.IProtocol;

/**
 * The agreements of the account pages, answered from the app's protocol provider (routed at
 * "/apk/protocolHelper"); without it every address is "".
 */
public class UltroAccountListener implements IProtocol {

    private final ProtocolProvider provider =
            (ProtocolProvider) ARouter.getInstance().build("/apk/protocolHelper").navigation();

    /** The registration page shows the user terms. */
    @Override
    public String getShowRegisterTermPage(String pageKey) {
        return getUserTerm();
    }

    @Override
    public String getUserTerm() {
        return provider == null ? "" : provider.getUserTermUrl();
    }

    @Override
    public String getPrivacyPolicyTerm() {
        return provider == null ? "" : provider.getPrivacyPolicyUrl();
    }

    @Override
    public String getCreditMarketPrivacy() {
        return provider == null ? "" : provider.getCreditMarketPrivacyUrl();
    }

    @Override
    public String getCtaPrivacyPolicyTerm() {
        return getPrivacyPolicyTerm();
    }

    /** The provider has no family-sharing page. */
    @Override
    public String getMoreAboutFamilyShare() {
        return "";
    }
}
