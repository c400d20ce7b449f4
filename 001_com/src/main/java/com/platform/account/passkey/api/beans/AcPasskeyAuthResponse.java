/*
 * Response holding one public code string, null until assigned.
 */
package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

@Keep
public class AcPasskeyAuthResponse {

    public String code;
}
