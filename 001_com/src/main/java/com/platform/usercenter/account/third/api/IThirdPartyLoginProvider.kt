/*
 * A routed provider for third-party sign-in: login and logout take the app's ThirdType and report
 * a ThirdPartyBean through LiveData of Resource.
 */
package com.platform.usercenter.account.third.api

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.account.third.data.ThirdPartyBean
import com.platform.usercenter.basic.core.mvvm.Resource

/**
 * Signs in and out with a third-party app.
 */
interface IThirdPartyLoginProvider : IProvider {
    /**
     * Unlike logout, login accepts a null activity.
     */
    fun login(activity: FragmentActivity?, type: ThirdType): LiveData<Resource<ThirdPartyBean>>

    fun logout(activity: FragmentActivity, type: ThirdType): LiveData<Resource<ThirdPartyBean>>

    fun supportType(): List<ThirdType>
}
