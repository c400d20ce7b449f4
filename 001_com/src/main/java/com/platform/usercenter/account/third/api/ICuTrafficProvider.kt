/*
 * A routed provider with one call that fetches a token before sign-in and reports it as LiveData.
 */
package com.platform.usercenter.account.third.api

import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.Resource

/**
 * Cellular sign-in of the CU operator.
 */
interface ICuTrafficProvider : IProvider {
    fun preGetToken(): LiveData<Resource<String>>
}
