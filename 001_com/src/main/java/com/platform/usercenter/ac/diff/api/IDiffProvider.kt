package com.platform.usercenter.ac.diff.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.data.BasicParams

/**
 * Apk差异化处理接口
 */
interface IDiffProvider : IProvider {
    /**
     * 是否对差分功能进行开启
     */
    val isEnabled: Boolean

    /**
     * 获取基本参数信息
     */
    val basicParams: BasicParams?

    /**
     * 创建查找手机实例
     */
    fun createFindPhone(lifecycle: Lifecycle): IFindPhone?

    /**
     * UC的JSSDK协议判断
     */
    fun isSupported(): Boolean


    /**
     * 观察OP通道之下的登录状态变化
     *
     * @param activity
     */
    fun observeLoginState(activity: FragmentActivity): LiveData<Boolean>?

    fun handleActivityResult(activity: Activity, bundle: Bundle?)

    /**
     * 获取动态申请的权限
     */
    val permissions: Array<String?>?

    /**
     * create intent
     *
     * @param ctx
     * @return Intent
     */
    fun createIntent(ctx: Context, needReLogin: Boolean): Intent?
}
