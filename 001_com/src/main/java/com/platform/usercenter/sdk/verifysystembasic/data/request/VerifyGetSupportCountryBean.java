package com.platform.usercenter.sdk.verifysystembasic.data.request;

import androidx.annotation.Keep;

/**
 * Body of the supported countries request of the verification API.
 */
@Keep
public class VerifyGetSupportCountryBean {

    @Keep
    public static class Request {
    }
}
