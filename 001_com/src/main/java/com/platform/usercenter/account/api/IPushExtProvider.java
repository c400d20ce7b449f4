/*
 * Contract for a routed service that inserts or deletes message-box entries described by a JSON
 * object, each call returning a string result.
 */
package com.platform.usercenter.account.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

public interface IPushExtProvider extends IProvider {
    /**
     * 前台插入消息
     */
    String insertMessage(Context context,JSONObject jo);

    /**
     * 前台删除消息
     */
    String deleteMsgBoxData(Context context,JSONObject jo);
}
