package com.platform.usercenter.common.api

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

// AcCommonProviderRouter.UPGRADE
interface IUpgradeProvider : IProvider {
    /**
     * 检测版本升级（手动检测）
     */
    fun checkUpgradeManual(context: Context, packageName: String)

    /**
     * 检测版本升级（自动检测）
     */
    fun checkUpgradeAuto(activity: Activity, packageName: String)
}
