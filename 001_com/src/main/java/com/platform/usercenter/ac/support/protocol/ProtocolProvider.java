package com.platform.usercenter.ac.support.protocol;

/**
 * The protocol page addresses that the app's routed provider ("/apk/protocolHelper") answers.
 */
public interface ProtocolProvider {

    String getCreditMarketPrivacyUrl();

    String getUserTermUrl();

    String getPrivacyPolicyUrl();
}
