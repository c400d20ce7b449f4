/*
 * Immutable request for a business OAuth URL, carrying the envInfo, state and scope as public
 * final fields fixed by the constructor.
 */
package com.platform.account.sign.ipc.beans;

import androidx.annotation.Keep;

@Keep
public class AcBizOAuthUrlRequest {

    public final String envInfo;
    public final String state;
    public final String scope;

    public AcBizOAuthUrlRequest(String envInfo, String state, String scope) {
        this.envInfo = envInfo;
        this.state = state;
        this.scope = scope;
    }
}
