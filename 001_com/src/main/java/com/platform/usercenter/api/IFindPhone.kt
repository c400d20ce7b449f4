/*
 * Declares a lifecycle-aware find-phone contract. Binding reports an Int status through a mutable
 * Resource LiveData.
 */
package com.platform.usercenter.api

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.platform.usercenter.basic.core.mvvm.Resource

interface IFindPhone : DefaultLifecycleObserver {

    fun bind(): MutableLiveData<Resource<Int>>

    fun noticeClose(status: String): MutableLiveData<String>
}
