/*
 * Response body holding remote bind infos. There is no setter or constructor argument, so
 * bindInfos is filled reflectively and stays null when it is absent.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AcBindingStatusResponse {
    private List<AcRemoteBiometricBindInfo> bindInfos;

    public List<AcRemoteBiometricBindInfo> getBindInfos() {
        return bindInfos;
    }
}
