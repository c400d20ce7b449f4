package com.platform.usercenter.provider;

import android.content.Context;

import com.platform.usercenter.components.HtEngine;

/**
 * 描    述：组件接口
 */

public interface IComponent {

    /**
     * 初始化
     */
    void init(Context context, HtEngine htEngine);
}
