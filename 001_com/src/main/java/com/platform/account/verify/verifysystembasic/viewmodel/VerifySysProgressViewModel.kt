/*
 * Holds verification state shared across screens: progress updates posted for observers, plus the
 * process token and business parameter config, which stay null until a caller sets them.
 */
package com.platform.account.verify.verifysystembasic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

class VerifySysProgressViewModel  : ViewModel() {
    /**
     * 进度
     */
    val progressLiveData = MutableLiveData<VerifySysProgressBean>()
    /**
     * 业务token
     */
    var processToken: String? = null
    /**
     * 业务参数配置
     */
    var businessParamConfig: VerifyBusinessParamConfig? = null
}
