package com.platform.usercenter.support.eventbus;

public class JSFinishEvent extends com.platform.account.support.eventbus.JSFinishEvent {

    public JSFinishEvent(boolean needResult, JSFinishOperate operate, int subscribeHash) {
        super(needResult, operate, subscribeHash);
    }

    public JSFinishEvent(int subscribeHash) {
        super(subscribeHash);
    }
}
