/*
 * Request body listing the ssoids whose biometric binding status is queried. The list is stored as
 * passed and is not copied.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AcBindingStatusRequest {
    private List<String> ssoids;

    public AcBindingStatusRequest(
            List<String> ssoids) {
        this.ssoids = ssoids;
    }
}
