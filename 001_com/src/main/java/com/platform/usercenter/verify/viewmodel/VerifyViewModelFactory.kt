package com.platform.usercenter.verify.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Provider
import com.platform.usercenter.verify.di.scope.VerifyCoreScope

/**
 * 构造传入 Map<Class<out ViewModel>, Provider<ViewModel>> 目的是让每个 ViewModel 都可以被单独构造
 * @param viewModels 传入的 ViewModel 提供者
 */
@VerifyCoreScope
class VerifyViewModelFactory(
    private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact class match is tried first. Otherwise the first registered key that is a
        // subclass of modelClass is used, in the map's iteration order when several match.
        var creator = viewModels[modelClass]
        if (creator == null) {
            // 找不到进入此逻辑
            for ((key, value) in viewModels) {
                // 判断 key (modelClass: Class<out ViewModel>) 是否可赋值给此 modelClass
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return creator?.get() as T
    }
}
