/*
 * Supplies the logged-in user's identity to the web bridge's get-token request. On first use it
 * resolves the account core provider through ARouter. It then reads the account and its token
 * synchronously, builds a JSON object from both, and posts the result in a CommonResponse through
 * LiveData.
 */
package com.platform.usercenter.ac.init

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.webpro.common.CommonResponse
import com.heytap.webpro.jsbridge.interceptor.impl.GetTokenInterceptor
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken
import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "UwsGetTokenInterceptorIm"

class UwsGetTokenInterceptorIm : GetTokenInterceptor() {

    /**
     * Resolved once, on first access, from the ARouter route; a navigation result that is not an
     * IAccountCoreProvider makes the cast throw at that point.
     */
    private val accountCoreProvider by lazy {
        val postcard = ARouter.getInstance().build("/account_core/account_base_main")
        val result = postcard.navigation()
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Core", "", false)
        return@lazy result as IAccountCoreProvider
    }

    override fun getUserEntity(context: Context?): LiveData<CommonResponse<JSONObject?>?>? {
        val res = MutableLiveData<CommonResponse<JSONObject?>?>()
        val secondaryToken: AccountAndSecondaryToken? = accountCoreProvider.account()
        val authToken: AccountToken? = accountCoreProvider.getAccountTokenSync()
        // Both records must be present; if either is null, the response carries an empty JSON
        // object instead of user fields.
        val response: CommonResponse<JSONObject?> = if (secondaryToken != null && authToken != null) {
            try {
                val json = JSONObject().apply {
                    put("isLogin", true)
                    put("ssoid", secondaryToken.accountInfo.ssoid)
                    // The authToken field takes the token's idToken, and the secondaryToken field
                    // takes the same token's accessToken.
                    put("authToken", authToken.idToken)
                    put("secondaryToken", authToken.accessToken)
                    put("accountName", secondaryToken.accountInfo.accountName)
                    put("country", secondaryToken.accountInfo.country)
                    put("deviceId", secondaryToken.accountInfo.deviceId)
                }
                CommonResponse.successCreate(json)
            } catch (e: JSONException) {
                UCLogUtil.e(TAG, e)
                val jsonFail: JSONObject = JSONObject()
                CommonResponse(true, jsonFail, e.message ?: "json transform")
            }
        } else {
            CommonResponse(true, JSONObject(), "entity is null")
        }
        // postValue hands the value to the main thread later, so the returned LiveData may still
        // be empty when this method returns; observers receive the value afterwards.
        res.postValue(response)
        return res
    }
}
