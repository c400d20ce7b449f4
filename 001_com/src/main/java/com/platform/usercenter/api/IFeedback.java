package com.platform.usercenter.api;

import android.app.Activity;

/**
 * 反馈接口
 */
public interface IFeedback {

    /**
     * 跳转反馈界面
     * @param activity 调用方activity
     */
    default void openFeedback(Activity activity) {

    }
}
