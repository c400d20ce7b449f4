package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Answer of binding a third-party account by the SIM's own number; errorData is set on failure.
 */
@Keep
public class TrafficThirdBindResponse {
    public String nextProcessToken;
    public ThirdErrorData errorData;
}
