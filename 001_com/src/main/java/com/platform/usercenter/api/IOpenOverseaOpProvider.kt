/*
 * Declares an ARouter provider that reports login state synchronously. It also runs an
 * authorize-then-login flow from a fragment and returns a String result through LiveData.
 */
package com.platform.usercenter.api

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.Resource

interface IOpenOverseaOpProvider : IProvider {

    /**
     * 是否登录
     */
    fun isOverseaOpLogin(): Boolean

    /**
     * 登录->授权
     */
    fun authAndLogin(fragment: Fragment): LiveData<Resource<String>>
}
