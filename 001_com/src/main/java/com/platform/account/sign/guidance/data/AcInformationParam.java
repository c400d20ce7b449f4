/*
 * Immutable parameter carrying one type string, fixed when the object is built.
 */
package com.platform.account.sign.guidance.data;

import androidx.annotation.Keep;

@Keep
public class AcInformationParam {

    public final String type;

    public AcInformationParam(String type) {
        this.type = type;
    }
}
