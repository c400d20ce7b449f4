/*
 * Exposes the red-dot tree request to the UI as LiveData of Resource.
 */
package com.platform.usercenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.RedDotTreeBean
import com.platform.usercenter.repository.IRedDotRepository

class RedDotViewModel(repository: IRedDotRepository, helper: ProtocolHelper) : ViewModel() {

    private val mHelper: ProtocolHelper = helper
    private val mRedDotRepository: IRedDotRepository = repository

    fun getRedDotTree(): LiveData<Resource<RedDotTreeBean.Response>> {
        // The repository call runs first, as an argument; its LiveData is then handed to the
        // helper under the fixed key getRedDotTree.
        return mHelper.runIfNotRunning("getRedDotTree", mRedDotRepository.getRedDotTree())
    }
}
