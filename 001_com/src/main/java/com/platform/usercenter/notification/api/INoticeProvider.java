/*
 * ARouter provider contract whose single method returns the notice service address as a string.
 */
package com.platform.usercenter.notification.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface INoticeProvider extends IProvider {
    /**
     * 返回通告服务地址
     *
     * @return String
     */
    String getNoticeUrl();
}
