/*
 * Declares a lifecycle-aware observer that requests a code for a phone number and exposes a
 * result, both as nullable MutableLiveData.
 */
package com.platform.usercenter.ac.diff.api

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData

import com.platform.usercenter.basic.core.mvvm.Resource

/**
 * @description 工信部归属地校验相关接口
 */
interface IFindPhone : DefaultLifecycleObserver {

    fun requestPhoneCode(phoneNo: String?): MutableLiveData<String>?

    /**
     * 获取找回结果
     */

    fun getPhoneResult(): MutableLiveData<Resource<Int>>?
}
