/*
 * Provider contract for message box data: reading, inserting and deleting entries, pulling with a
 * local-expiry flag, refreshing a whitelist, and logout and bind handling. Insert and delete
 * return strings, and the read call takes an android Message.
 */
package com.platform.usercenter.api;

import android.content.Context;
import android.os.Message;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

public interface IMsgBoxProvider extends IProvider {

    /**
     * get all from msg_box table limit 1
     */
    void remoteGetMsgBoxInfo(Message msg, Context context);

    String deleteMsgBoxData(Context context, JSONObject data);

    void remoteDeleteMsgBoxInfo(Context context);

    void startPullMsgBox(Context context,boolean isLocalExpired);

    void forceRefreshWhiteList();

    void logoutNotice(Context context);

    void bindAndDel(Context context, String token, String uid);

    String insertMessage(Context context,JSONObject data);
}
