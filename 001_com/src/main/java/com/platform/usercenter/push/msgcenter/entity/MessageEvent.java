/*
 * Event object that carries one int count, posted through the single-subscribe event bus base
 * class.
 */
package com.platform.usercenter.push.msgcenter.entity;

import com.platform.account.support.eventbus.SingleSubscribeEvent;

public class MessageEvent extends SingleSubscribeEvent {

    public int count;

    public MessageEvent(int count) {
        this.count = count;
    }
}
