package com.platform.account.net;

import com.platform.account.net.netrequest.bean.DynamicHostResponse;

import app.json2.a_2;

// Captures the generic type DynamicHostResponse
class DynamicHostCallback extends a_2<DynamicHostResponse> {

    /**
     * Keep as a subclass so DynamicHostResponse stays in its generic supertype.
     */
    public DynamicHostCallback() {}
}
