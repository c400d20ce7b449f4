package com.platform.usercenter.ac.diff.api

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.Resource

/**
 * @description 海外认证相关
 */
interface IOpenOverseaOpProvider : IProvider {
    /**
     * 是否基于Oversea版本
     */
    val isOpenEnabled: Boolean

    /**
     * Op兼容处理获取authcode
     *
     * @param fragment
     */
    fun launchOpAuth(fragment: Fragment): LiveData<Resource<String>>?

}
