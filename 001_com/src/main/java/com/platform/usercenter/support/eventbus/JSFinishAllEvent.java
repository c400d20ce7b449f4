package com.platform.usercenter.support.eventbus;

/**
 * A page asks to close every web page of the given type.
 */
public class JSFinishAllEvent {
    public static final int TYPE_UC_LOADING = 1;

    public final int type;

    public JSFinishAllEvent(int type) {
        this.type = type;
    }
}
