/*
 * Wraps a JSFinishEvent in a single data field.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.platform.account.support.eventbus.JSFinishEvent;

@Keep
public class JsEventData {
    public JSFinishEvent data;
}
