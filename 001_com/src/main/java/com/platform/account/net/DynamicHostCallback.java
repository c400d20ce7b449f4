/*
 * Subclasses Gson's TypeToken so the full DynamicHostResponse type is kept at runtime for
 * deserialization.
 */
package com.platform.account.net;

import com.platform.account.net.netrequest.bean.DynamicHostResponse;

import com.google.gson.reflect.TypeToken;

// Captures the generic type DynamicHostResponse
class DynamicHostCallback extends TypeToken<DynamicHostResponse> {

    public DynamicHostCallback() {}
}
