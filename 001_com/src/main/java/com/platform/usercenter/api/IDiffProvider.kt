/*
 * Declares an ARouter provider for token refresh, logout intents, screen launching, privacy and
 * CTA checks, and find-phone access. Several members carry fixed default results that implementers
 * may override.
 */
package com.platform.usercenter.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.utils.AbsentLiveData
import com.platform.usercenter.basic.core.mvvm.Resource

interface IDiffProvider : IProvider {

    /**
     * Must run off the main thread, because it returns its Resource directly instead of through
     * LiveData.
     */
    @WorkerThread
    fun refreshAllTokenSync(
        context: Context,
        userId: String?,
        token: String?,
        refreshToken: String?,
        extra: String?,
        source: String?
    ): Resource<String>

    fun refreshAllToken(
        context: Context,
        userId: String?,
        token: String?,
        refreshToken: String?,
        source: String
    ): LiveData<Resource<String>> {
        // With no override, no refresh happens and callers get a success Resource with an empty
        // string.
        return AbsentLiveData.create(Resource.success(""))
    }

    fun needPackInfo(): Array<String>

    fun getLogoutIntent(context: Context, isChildSpace: Boolean): Intent? {
        // By default there is no logout intent, so callers must handle null.
        return null
    }

    fun startActivity(activity: Activity, bundle: Bundle)

    fun isOpenSdk(): Boolean {
        return true
    }

    /**
     * 注册页面隐私信息提示
     */
    fun isShowRegisterPrivacyInfo(): Boolean {
        return false
    }

    fun cta(activity: FragmentActivity): LiveData<Boolean> {
        return AbsentLiveData.create(true)
    }

    fun getBasicParams(): Any? {
        return null
    }

    /**
     * The default body does nothing.
     */
    fun refreshTicket() {

    }

    /**
     * 找回手机功能拉起
     */
    fun getFindPhone(lifecycle: Lifecycle): IFindPhone
}
