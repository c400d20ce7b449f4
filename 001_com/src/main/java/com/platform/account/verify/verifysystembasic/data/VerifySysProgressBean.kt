/*
 * Holds one unchangeable snapshot of progress state: a tip value, whether it is shown, whether it
 * can be cancelled, and a loading type string. Instances come only from create, because the
 * constructor is private.
 */
package com.platform.account.verify.verifysystembasic.data

import androidx.annotation.Keep

@Keep
class VerifySysProgressBean private constructor(tip: Int, show: Boolean, cancel: Boolean, loadingType: String) {
    val tip: Int
    val isShow: Boolean
    val isCancel: Boolean
    private val mLoadingType: String

    val loadingType: String
        get() = mLoadingType

    companion object {
        fun create(tip: Int, show: Boolean, cancel: Boolean, loadingType: String): VerifySysProgressBean {
            return VerifySysProgressBean(tip, show, cancel, loadingType)
        }
    }

    override fun toString(): String {
        return "VerifySysProgressBean(mTip=$tip, mIsShow=$isShow, mIsCancel=$isCancel, mLoadingType='$mLoadingType')"
    }

    /**
     * Runs after the property declarations above and gives each val its single assignment.
     */
    init {
        this.tip = tip
        isShow = show
        isCancel = cancel
        mLoadingType = loadingType
    }
}
