package com.platform.usercenter.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 依赖heytap的数据提供
 */
public interface IHeytapProvider extends IProvider {

    /**
     * 查看手机开关状态
     * @param activity 当前页面
     * @return on/off
     */
    default String findPhoneSwitch(Context activity) {
        return "";
    }

    /**
     * 清理跳转提示框
     * @param oppoToken token
     */
    default void clearTaskSameStart(String oppoToken) {

    }

    /**
     * 获取反馈提供者
     */
    default IFeedback getFeedback() {
        return null;
    }

}
