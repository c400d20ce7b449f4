/*
 * Gson shape of a JS event's data field, holding one finish event.
 */
package com.platform.account.sign.ipc.beans;

import androidx.annotation.Keep;

import com.platform.account.support.eventbus.JSFinishEvent;

/**
 * 描述：对应jsEvent里data数据的结构
 */
@Keep
public class JsEventData {
    public JSFinishEvent data;
}
