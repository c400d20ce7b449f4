/*
 * Contract for a routed service that reports the push registration ID and processes an incoming
 * message string.
 */
package com.platform.usercenter.account.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPushProvider extends IProvider {

    /**
     * 获取推送的registerId
     *
     */
    String getRegisterID();

    void processMessage(Context context, String strL);


}
