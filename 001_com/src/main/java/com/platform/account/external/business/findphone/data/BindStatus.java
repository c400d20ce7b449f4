/*
 * The three binding states; `@Keep` preserves the constant names.
 */
package com.platform.account.external.business.findphone.data;

import androidx.annotation.Keep;

@Keep
public enum BindStatus {
    UNBIND,
    BINDING,
    BIND,
}
