/*
 * Response listing OTP type strings; the list is null until assigned.
 */
package com.platform.account.sign.dialog.verifymethod.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AcOtpTypeResponse {

    public List<String> otpTypes;
}
