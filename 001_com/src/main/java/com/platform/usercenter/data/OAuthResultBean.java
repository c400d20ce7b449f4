/*
 * Holds the code and state values returned by an OAuth authorization step.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

@Keep
public class OAuthResultBean {
    public String code;
    public String state;
}
