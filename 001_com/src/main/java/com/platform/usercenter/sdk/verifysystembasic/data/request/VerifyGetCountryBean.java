package com.platform.usercenter.sdk.verifysystembasic.data.request;

import androidx.annotation.Keep;

/**
 * Body of the country calling codes request of the verification API.
 */
@Keep
public class VerifyGetCountryBean {

    @Keep
    public static class Request {
    }
}
