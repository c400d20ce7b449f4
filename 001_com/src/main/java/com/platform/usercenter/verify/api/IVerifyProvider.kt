/*
 * Declares the routed contract for real-name verification. Status query, deletion and name-card
 * verification each take a user token and return LiveData of a Resource whose payload type is left
 * open, while reqAuth returns nothing.
 */
package com.platform.usercenter.verify.api

import android.content.Context

import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.Resource

/**
 * Parameter order differs between methods: deleteRealNameInfo takes the token first, while
 * verifyWithNameCard takes the captcha ticket first. Positional calls must follow each signature.
 * In Kotlin, reqAuth's null defaults belong to this interface, and implementations inherit them
 * without redeclaring them.
 */
interface IVerifyProvider : IProvider {
    /**
     * 检查用户的实名校验状态。
     */
    fun queryVerifyStatus(userToken: String): LiveData<Resource<out Any>>

    /**
     * 实名信息删除。
     */
    fun deleteRealNameInfo(userToken: String,
                           realName: String?,
                           idNumber: String?,
                           captchaTicket: String?): LiveData<Resource<out Any>>

    /**
     * 名片认证，使用 captchaTicket 来换取名片认证结果。
     */
    fun verifyWithNameCard(captchaTicket: String?,
                           userToken: String,
                           idNumber: String?,
                           realName: String?): LiveData<Resource<out Any>>

    /**
     * 发起认证。
     * @param activity 当前页面的 Activity 引用。
     * @param captchaTicket 安全控件承载的字段。
     */
    fun reqAuth(activity: Context,
                userToken: String,
                realName: String? = null,
                idNumber: String? = null,
                captchaTicket: String?= null,
                width: String,
                height: String,
                extra: String)
}
