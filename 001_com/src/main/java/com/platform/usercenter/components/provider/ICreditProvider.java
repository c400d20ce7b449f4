package com.platform.usercenter.components.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @Description: 积分
 */
public interface ICreditProvider extends IProvider {
    /**
     * 进入积分页
     *
     * @param context
     * @param grade
     */
    void openCreditPage(Context context, String grade);

    /**
     * 进入积分页
     *
     * @param context
     * @param grade
     */
    void openCreditPageWithFlag(Context context, String grade, boolean openAnim);
}
