package com.platform.usercenter.account.third.api

import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.Resource

/**
 * Cellular sign-in of the operators that take a pre-login (CM, CT).
 */
interface ICtTrafficProvider : IProvider {
    fun requestPreLogin(operatorType: String): LiveData<Resource<String>>
}
