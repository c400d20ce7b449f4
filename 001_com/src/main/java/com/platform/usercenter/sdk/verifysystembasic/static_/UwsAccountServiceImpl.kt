/*
 * Turns AccountAgent's callback results into LiveData of ServiceResult for the uws bridge.
 * getUserEntity asks for the signed-in account and packs its login state, ids, token, account
 * name, country and device id into a JSONObject. jump2LoginPage requests sign-in and discards
 * whatever the callback returns. jump2ReSignPage goes through the same sign-in request.
 */
package com.platform.usercenter.sdk.verifysystembasic.static_

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.platform.usercenter.uws.core.ServiceResult
import org.json.JSONException
import org.json.JSONObject
import service.AccountService

/**
 * The account service of the verify pages' uws bridge: the signed-in account read through
 * AccountAgent, and sign-in requested through it.
 */
class UwsAccountServiceImpl : AccountService {

    /**
     * Returns at once. The LiveData gets exactly one value later, when the account callback
     * finishes.
     */
    override fun getUserEntity(activity: Activity): LiveData<ServiceResult<JSONObject>> {
        // postValue may be called from any thread and delivers the value to observers on the main
        // thread.
        val data = MutableLiveData<ServiceResult<JSONObject>>()
        AccountAgent.getSignInAccount(activity, "", object : AccountNameTask.onReqAccountCallback<SignInAccount> {
            override fun onReqStart() {}
            override fun onReqLoading() {}
            override fun onReqFinish(entity: SignInAccount?) {
                // A null entity and an entity without userInfo both end in the same failed result
                // carrying the message "entity is null".
                val result: ServiceResult<JSONObject> = if (entity?.userInfo != null) {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("isLogin", entity.isLogin)
                        jsonObject.put("ssoid", entity.userInfo?.ssoid)
                        jsonObject.put("authToken", entity.token)
                        // authToken and secondaryToken both carry the same entity.token.
                        jsonObject.put("secondaryToken", entity.token)
                        jsonObject.put("accountName", entity.userInfo.accountName)
                        jsonObject.put("country", entity.userInfo.country)
                        jsonObject.put("deviceId", entity.deviceId)
                        ServiceResult(true, jsonObject, null)
                    } catch (e: JSONException) {
                        // A failed put becomes a failed ServiceResult carrying the exception
                        // message instead of an exception inside the callback.
                        ServiceResult(false, null, e.message)
                    }
                } else {
                    ServiceResult(false, null, "entity is null")
                }
                data.postValue(result)
            }
        })
        return data
    }

    override fun jump2LoginPage(activity: Activity) {
        AccountAgent.reqSignInAccount(activity, "", object : AccountNameTask.onReqAccountCallback<SignInAccount> {
            override fun onReqStart() {}
            override fun onReqLoading() {}
            // The empty callback discards the sign-in outcome, so this method reports nothing back
            // to its caller.
            override fun onReqFinish(entity: SignInAccount?) {}
        })
    }

    override fun jump2ReSignPage(activity: Activity) {
        // Re-signing uses the same sign-in request as login.
        jump2LoginPage(activity)
    }
}
