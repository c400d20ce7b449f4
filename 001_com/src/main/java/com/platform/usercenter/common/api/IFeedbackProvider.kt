package com.platform.usercenter.common.api

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

// AcCommonProviderRouter.FEED_BACK
interface IFeedbackProvider : IProvider {
    /**
     * 拉起反馈页面
     */
    fun openFeedback(activity: Activity)
}
