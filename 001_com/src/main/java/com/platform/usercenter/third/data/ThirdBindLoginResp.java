package com.platform.usercenter.third.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;

/** Response data of binding a third-party account and signing in; errorData is set when the server refuses. */
@Keep
public class ThirdBindLoginResp extends LoginResult {
    public ErrorData errorData;
}
