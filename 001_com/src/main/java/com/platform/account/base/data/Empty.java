/*
 * Holds one public constant string, "empty".
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

@Keep
public class Empty {

    public static final String EMPTY_STR = "empty";
}
