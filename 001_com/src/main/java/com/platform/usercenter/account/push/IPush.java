/*
 * Contract for a push channel: initialise it with a context, then report its registration ID.
 */
package com.platform.usercenter.account.push;

import android.content.Context;

public interface IPush {
    /**
     * 初始化推送
     */
    public void initMcs(Context context);

    /**
     * 获取推送 registerID
     *
     * @return registerID
     */
    public String getRegisterID();
}
