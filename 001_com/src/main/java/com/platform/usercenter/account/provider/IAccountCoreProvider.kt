package com.platform.usercenter.account.provider

import android.content.Context
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.account.storage.table.AccountToken

/** The account core's interface to the rest of the app (the stored account, its tokens and device id). */
interface IAccountCoreProvider : IProvider {
    fun getAccountToken(): LiveData<AccountToken>
    fun getAccountTokenSync(): AccountToken?
    fun getAccountInfo(): Any?
    fun account(): Any?
    fun startWebExtActivity(context: Context, uri: String?)
    fun startWebExtActivity(context: Context, uri: String?, instabilityWebView: Boolean)
    fun startWebExtActivity(context: Context, uri: String?, instabilityWebView: Boolean, isForceWeb: String?)
    fun getSSOID(): String?
    fun getAccessToken(context: Context): String?
    fun updateDeviceId(deviceId: String)
    fun getDeviceId(): String?
    fun accountSync(context: Context): Any?
    fun checkHasAccount(): Boolean
    fun needConvertToken(): Boolean
    fun getOldSecondaryToken(context: Context): String?
    fun accountStatus(): String
    fun getDefaultAccount(): String?
}
