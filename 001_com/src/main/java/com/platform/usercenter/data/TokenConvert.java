package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * The server's answer to a token conversion: its data and its error payload.
 */
@Keep
public class TokenConvert {

    @Keep
    public static class Response {
    }

    @Keep
    public static class ErrorData {
    }
}
