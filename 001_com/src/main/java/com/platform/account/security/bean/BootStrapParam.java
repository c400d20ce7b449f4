/*
 * Immutable parameter holding one string, lastCompletionTypes, fixed when the object is built.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

@Keep
public class BootStrapParam {

    public final String lastCompletionTypes;

    public BootStrapParam(String lastCompletionTypes) {
        this.lastCompletionTypes = lastCompletionTypes;
    }
}
