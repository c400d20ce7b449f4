package com.heytap.usercenter.accountsdk;

/**
 * What the host tells the account SDK about itself.
 */
public interface AcExtension {
    boolean isShowAcPage();

    boolean isForeground();
}
