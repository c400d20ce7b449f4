/*
 * A request of one version number, fixed at construction.
 */
package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcGetUrlByVersionRequest {

    public final int version;

    public AcGetUrlByVersionRequest(int version) {
        this.version = version;
    }
}
