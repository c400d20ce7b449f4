/*
 * Answers the web bridge's token request with the signed-in account. getUserEntity asks
 * AccountAgent for that account and returns a LiveData right away. The account callback fills it
 * in later, so callers must observe the LiveData rather than read it at once.
 */
package com.platform.usercenter.sdk.teenage.auth.static_

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.heytap.webpro.common.CommonResponse
import com.heytap.webpro.jsbridge.interceptor.impl.GetTokenInterceptor
import org.json.JSONException
import org.json.JSONObject

/**
 * Only getUserEntity is overridden; every other GetTokenInterceptor behaviour comes from the
 * parent class.
 */
class UwsGetTokenInterceptorImpl : GetTokenInterceptor() {
    override fun getUserEntity(context: Context): LiveData<CommonResponse<JSONObject?>?> {
        val data = MutableLiveData<CommonResponse<JSONObject?>?>()
        val accountNameTask: AccountNameTask.onReqAccountCallback<SignInAccount> =
            object : AccountNameTask.onReqAccountCallback<SignInAccount> {
                override fun onReqStart() {}
                override fun onReqLoading() {}
                // A success response is built only when both the account and its userInfo are
                // non-null. A null account and a null userInfo both end in the same "entity is
                // null" failure.
                override fun onReqFinish(entity: SignInAccount?) {
                    var resultData: CommonResponse<JSONObject?>?
                    if (entity?.userInfo != null) {
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("isLogin", entity.isLogin)
                            jsonObject.put("ssoid", entity.userInfo?.ssoid)//ssoid
                            // The authToken and secondaryToken keys both carry entity.token.
                            jsonObject.put("authToken", entity.token)
                            jsonObject.put("secondaryToken", entity.token)
                            jsonObject.put("accountName", entity.userInfo.accountName)
                            jsonObject.put("country", entity.userInfo.country)
                            jsonObject.put("deviceId", entity.deviceId)
                            resultData = CommonResponse.successCreate(jsonObject)
                        } catch (e: JSONException) {
                            resultData = CommonResponse.fail(e.message)
                        }
                    } else {
                        resultData = CommonResponse.fail("entity is null")
                    }
                    // Every branch above assigns resultData, so each callback posts one response.
                    // LiveData's postValue may be called from any thread and delivers the value on
                    // the main thread.
                    data.postValue(resultData)
                }
            }
        AccountAgent.getSignInAccount(context, "", accountNameTask)
        return data
    }
}
