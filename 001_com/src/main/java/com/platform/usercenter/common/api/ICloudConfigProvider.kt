package com.platform.usercenter.common.api

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/*
 * Description:    统一的云控框架
 */
interface ICloudConfigProvider : IProvider {
    /**
     * 初始化云控
     */
    fun initCloudConfig(context: Context)

    /**
     * 强制更新配置文件
     */
    fun updateConfig()

    /**
     * 更新域名评分列表
     */
    fun updateDomainScoreList()

    /**
     * 更新key value 标识配置
     */
    fun updateKeyValueConfig()
}
