/*
 * Contract, looked up through ARouter as an IProvider, for a message box feature. Callers can
 * show, hide, refresh and enable the box with a Context supplied on each call. Implementations
 * also turn JSON data objects into message titles and text and handle incoming android Messages.
 */
package com.platform.usercenter.ac.diff.api;

import android.content.Context;
import android.os.Message;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

public interface IMsgBoxProvider extends IProvider {
    /**
     * 显示消息箱
     */
    void showMessageBox(Context context);


    /**
     * 关闭消息箱
     */
    void dismissMessageBox();


    /**
     * 显示消息dialog
     */
    void showMessageDialog(Context context, String title, String content);


    /**
     * 确定是否有异常消息的底部栏需要显示
     *
     * @param isEnabled 消息栏开启状态
     * @param context   上下文
     */
    void setMessageBoxEnabled(Context context, boolean isEnabled);


    /**
     * 消息回调
     */
    void handleMessage(Message msg, Context context);

    /**
     * 生成消息内容
     */
    String buildMessageContent(Context context, JSONObject dataObj);

    /**
     * 生成消息标题
     */
    String buildMessageTitle(Context context, JSONObject dataObj);

    /**
     * 刷新消息箱
     */
    void refreshMessageBox(Context context);
}
