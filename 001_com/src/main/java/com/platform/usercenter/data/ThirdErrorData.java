package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Error details of a third-party account call: the tokens to go on with and the page to open.
 */
@Keep
public class ThirdErrorData {
    public String processToken;
    public String loginProcessToken;
    public String registerProcessToken;
    public String redirectUrl;
}
