/*
 * Push provider contract: initMcs takes a Context, and getRegisterID returns a String identifier.
 */
package com.platform.usercenter.common.api

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface IPushProvider : IProvider {
    fun initMcs(context: Context)
    fun getRegisterID(): String
}
