/*
 * Keeps an OAuth result's code and state as two plain strings.
 */
package com.platform.account.sign.ipc.beans;

import androidx.annotation.Keep;

@Keep
public class OAuthResultBean {
    public String code;
    public String state;
}
