package com.platform.usercenter.sdk.verifysystembasic.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean

/**
 * Verify Session viewModel
 *
 */
class SessionViewModel : ViewModel(){
    /**
     * 进度信息
     */
    val mProgressLiveData: MediatorLiveData<VerifySysProgressBean> = MediatorLiveData()
    /**
     * 服务器配置信息
     */
    var mVerifyBusinessParamConfig: VerifyBusinessParamConfig? = null
    /**
     * 环境参数
     */
    var mEnvStr: String? = null
    /**
     * 验证业务参数
     */
    var mVerifyBusinessExtraParams: VerifyBusinessExtraParams? = null

}
