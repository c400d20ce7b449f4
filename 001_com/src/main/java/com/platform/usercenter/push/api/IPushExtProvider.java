/*
 * Provider contract, found through ARouter's IProvider, for turning a push's extension JSON into a
 * string both when building and when parsing.
 */
package com.platform.usercenter.push.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

public interface IPushExtProvider extends IProvider {
    public String buildExtContent(Context context, JSONObject ext);

    public String parseExtContent(Context context, JSONObject ext);
}
