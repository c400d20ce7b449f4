/*
 * Immutable request carrying a country calling code, fixed when the object is built.
 */
package com.platform.account.sign.dialog.verifymethod.bean;

import androidx.annotation.Keep;

@Keep
public class AcOtpTypeRequest {

    public final String countryCallingCode;

    public AcOtpTypeRequest(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }
}
