/*
 * Implemented by fragments that VerifySystemBasicMainActivity calls with each delivered progress
 * value.
 */
package com.platform.account.verify.verifysystembasic.ui

import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean

/**
 * 用于显示当前全局校验进度的监听类
 */
interface VerifySysProgressListener {
    fun onProgressChanged(progressBean: VerifySysProgressBean)
}
