/*
 * Answers an IPC request for the signed-in account's profile, counts requests and successes for
 * each calling app, and sometimes refreshes the profile and reports those counts. The counts live
 * in the shared statsMap and are mirrored as JSON in preferences, so they survive restarts.
 * execute reloads them if memory is empty, then bumps the entry for the caller. It then reads the
 * token and local user info, using the network only when local data is unusable. On success it
 * replies, and once the cache window has passed it starts a background fetch, reports every
 * counted entry and clears the counts.
 */
package com.platform.account.ipc.executors

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.LogOutlines
import android.support.v4.media.ResponseLogOutlines
import android.support.v4.media.MapStringOutlines
import android.text.TextUtils

import androidx.core.content.d_2

import com.google.gson.Gson
import com.platform.account.api.ICoreProvider
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.db.token.AcTokenDbManager
import com.platform.account.db.token.table.AcAccountToken
import com.platform.account.db.userinfo.AcUserInfoDbManager
import com.platform.account.db.userinfo.table.AcUserInfo
import com.platform.account.ipc.beans.ProfileStaticsEvent
import com.platform.account.ipc.beans.UserInfoSyncConfig
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.BasicInfoBean
import com.platform.usercenter.account.ams.ipc.sendError
import com.platform.usercenter.account.ams.ipc.sendSuccess

import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

import app.ipc.IpcExecutor
import app.config.ConfigRepository
import app.env.SystemSettingUtil
import app.executor.AppExecutors
import app.trace.AcTraceManager
import app.util4.JsonUtils
import log.LogUtil
import account.prefs2.SharedPrefsHelper
import account.userinfo.manager.AcUserInfoManager
import router.core.Router

/**
 * Holds no instance state; all shared state sits in the companion, so every instance sees the same
 * counts.
 */
class ProfileExecutor : IpcExecutor {

    companion object {

        /**
         * Maps the key bizAppId + pkgName to that caller's counts, for example "123" and "com.x"
         * give "123com.x"; it is created on first access and its Lazy wrapper also serves as the
         * lock around updates.
         */
        @JvmField
        val statsMap = lazy { ConcurrentHashMap<String, ProfileStaticsEvent>() }

        /**
         * Resolves the provider through the router only on first use.
         */
        @JvmField
        val coreProvider = lazy {
            Router.getInstance().build("/acDataCenter/DataCenterProvider")
                    .navigation() as ICoreProvider
        }
    }

    override fun execute(
        context: Context,
        basicInfoBean: BasicInfoBean,
        callerPkg: String?,
        versionName: String?,
        callback: ResultReceiver
    ) {
        // get stats data from cache
        if (statsMap.value.isEmpty()) {
            // Only restores from preferences when memory holds nothing, so counts already in
            // memory are never overwritten by the saved copy.
            val json = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE),
                    "USERINFO_PROFILE_STATICS_KEY", "") as String
            if (json.isNotEmpty()) {
                try {
                    // StatsMapTypeToken supplies the generic map type that Gson needs; bad JSON is
                    // logged and the map stays empty.
                    val temp: ConcurrentHashMap<String, ProfileStaticsEvent> =
                            Gson().fromJson(json, StatsMapTypeToken().type)
                    statsMap.value.putAll(temp)
                } catch (e: Exception) {
                    LogOutlines.logErrorWithExceptionMessage(e, StringBuilder("transform json to map fail, msg = "), "ProfileExecutor")
                }
            }
        }

        // stats request task info
        val ipcStaticsKey = basicInfoBean.bizAppId + basicInfoBean.pkgName
        // Holding the lock across getOrPut, the increment and the save keeps the saved JSON in
        // step with the counts when requests overlap.
        val profileStaticsEvent = synchronized(statsMap) {
            val event = statsMap.value.getOrPut(ipcStaticsKey) {
                ProfileStaticsEvent(basicInfoBean.bizAppId, basicInfoBean.bizAppKey, 0, 0,
                        basicInfoBean.pkgName)
            }

            // The entry count is raised before the lookup, so failed lookups still count toward
            // the total.
            event.enterContAdd()
            SharedPrefsHelper.put(context, "USERINFO_PROFILE_STATICS_KEY", JsonUtils.toJson(statsMap.value))
            event
        }

        // get user info
        val acSourceInfo = AcSourceInfo(basicInfoBean.pkgName, basicInfoBean.pkgVersion, basicInfoBean.bizAppId,
                basicInfoBean.bizAppKey, callerPkg)
        val traceManager = AcTraceManager.InstanceHolder.INSTANCE
        // The start, end and error trace events share event_id get_account_info, so one lookup can
        // be followed across them.
        val startTrace = MapStringOutlines.newMapWithTwoEntries(5, "method_id", "get_account_info_start", "log_tag", "ac_userinfo_manager")
        startTrace.put("event_id", "get_account_info")
        startTrace.put("type", "background")
        startTrace.put("method", "start")
        traceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(startTrace))
        LogUtil.i("AcUserInfoManager", "start getAccountInfo")
        val token: AcAccountToken? = AcTokenDbManager.queryAccountToken()
        // Each branch returns a response and never throws, so both outcomes reach the shared reply
        // code below: -319003 when there is no token, -319011 when the ssoid is empty.
        val response: AcApiResponse<AcAccountInfo> = if (token == null) {
            LogUtil.e("AcUserInfoManager", "getAccountInfo AcAccountInfo is null")
            traceManager.recordEvent(acSourceInfo, null,
                    errorTrace("-319003", "AcAccountInfo is null"))
            AcApiResponse.createError(-319003, "AcAccountInfo is null")
        } else if (TextUtils.isEmpty(token.ssoid)) {
            LogUtil.e("AcUserInfoManager", "getAccountInfo AcAccountInfo.ssoid is null")
            traceManager.recordEvent(acSourceInfo, null,
                    errorTrace("-319011", "ssoid is null"))
            AcApiResponse.createError(-319011, "ssoid is null")
        } else run {
            var userInfo = AcUserInfoDbManager.queryUserInfo(token.ssoid)
            // A missing row or an empty status counts as unusable and leads to the network path.
            if (userInfo == null || TextUtils.isEmpty(userInfo.status)) {
                // no usable local user info, fall back to the network
                val msg = "acUserInfo == null is ${userInfo == null}or acUserInfo.getStatus() is null"
                LogUtil.e("AcUserInfoManager", msg)
                traceManager.recordEvent(acSourceInfo, null,
                        errorTrace("-320002", msg))
                // A token whose loginStatus is "-1" ends with 4043 before any network call.
                if ("-1" == token.loginStatus) {
                    LogUtil.e("AcUserInfoManager", "getAccountInfo AcAccountToken is invalid")
                    traceManager.recordEvent(acSourceInfo, null,
                            errorTrace("4043", "AcAccountToken is invalid"))
                    return@run AcApiResponse.createError(4043, "AcAccountToken is invalid")
                }
                val netResponse = AcUserInfoManager.requestUserInfo("biz_getAccountInfo", acSourceInfo)
                val errorMsg = if (netResponse.error != null) netResponse.error.message else ""
                // The response code is turned into text so it can go into the string-only trace
                // map.
                val errorCode = ResponseLogOutlines.appendResponseCode(netResponse, StringBuilder(), "")
                val networkTrace = MapStringOutlines.newMapWithTwoEntries(6, "method_id", "get_account_info_network", "log_tag",
                        "ac_userinfo_manager")
                networkTrace.put("event_id", "get_account_info")
                networkTrace.put("type", "network")
                networkTrace.put("error_code", errorCode)
                networkTrace.put("error_msg", errorMsg)
                traceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(networkTrace))
                if (!netResponse.isSuccess) {
                    LogUtil.e("AcUserInfoManager", "getAccountInfo response is error code=${netResponse.code}")
                    return@run AcApiResponse.createError(netResponse.code, netResponse.error.message)
                }
                // After a successful fetch the fetched info replaces the unusable local value and
                // follows the same path as local data.
                userInfo = netResponse.data as AcUserInfo
            }
            val accountInfo = AcUserInfoManager.buildAccountInfo(userInfo)
            LogUtil.i("AcUserInfoManager", "getAccountInfo, update settings userinfo hash ")
            // Writes the hash of the built info to system settings on every successful lookup,
            // cached or fetched.
            SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", accountInfo.hashCode())
            LogUtil.i("AcUserInfoManager", "end getAccountInfo")
            val endTrace = HashMap<String, String>(5)
            endTrace["method_id"] = "get_account_info_end"
            endTrace["log_tag"] = "ac_userinfo_manager"
            endTrace["event_id"] = "get_account_info"
            endTrace["type"] = "background"
            endTrace["method"] = "end"
            traceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(endTrace))
            AcApiResponse.createSucceed(accountInfo)
        }
        val bundle: Bundle
        if (response.isSuccess) {
            val data = response.data
            val appCtx = context.applicationContext

            LogUtil.i("ProfileExecutor", "get user info success!")

            // transform to ipc object
            val userInfo = data as AcAccountInfo

            val userInfoJson = JsonUtils.toJson(userInfo)
            // The caller receives the info as JSON under KEY_RESULT.
            bundle = Bundle().apply { putString("KEY_RESULT", userInfoJson) }
            sendSuccess(callback, bundle)

            // The success count is raised only after the reply has been sent.
            synchronized(statsMap) {
                profileStaticsEvent.successCountAdd()
                SharedPrefsHelper.put(appCtx, "USERINFO_PROFILE_STATICS_KEY", JsonUtils.toJson(statsMap.value))
            }

            val json = ConfigRepository.SingletonHolder.instance.readConfig("UserInfoSyncConfig", "", String::class.java)
            // If no time is stored the default is the current time, so subTime comes out near zero
            // and no refresh starts.
            val lastRequestTime = SharedPrefsHelper.getFrom(
                    appCtx.getSharedPreferences("account_sp", Context.MODE_PRIVATE),
                    "USER_INFO_LAST_REQUEST_TIME",
                    System.currentTimeMillis())
            // The cache window comes from the remote config if it is set, otherwise from the
            // stored local value, which obtainLocalCacheTime creates once.
            val exp = if (TextUtils.isEmpty(json)) {
                if (appCtx.getSharedPreferences("account_sp",
                                Context.MODE_PRIVATE).contains("USER_INFO_LOCAL_CACHE_TIME")) {
                    SharedPrefsHelper.getFrom(appCtx.getSharedPreferences("account_sp", Context.MODE_PRIVATE),
                            "USER_INFO_LOCAL_CACHE_TIME", -1L)
                } else {
                    obtainLocalCacheTime(appCtx)
                }
            } else {
                val syncConfig = JsonUtils.stringToClass(json, UserInfoSyncConfig::class.java)
                // A config that fails to parse or has no cacheDuration falls back to the local
                // window.
                syncConfig?.cacheDuration?.toLong() ?: obtainLocalCacheTime(appCtx)
            }
            val currentTime = System.currentTimeMillis()
            val subTime = currentTime - lastRequestTime
            LogUtil.i("ProfileExecutor", "isOverTime exp=$exp,subTime=$subTime")
            // A negative gap, such as after the clock is set back, also counts as expired.
            // Example: exp = 108000000 and subTime = 120000000 gives true.
            val isOverTime = subTime > exp || subTime < 0
            if (isOverTime) {
                LogUtil.i("ProfileExecutor", "getAccountInfo isOverTime")

                // refresh user info in background and report the collected request stats
                AppExecutors.Holder.instance.networkExecutor.execute { AcUserInfoManager.requestUserInfo("biz_getAccountInfo", acSourceInfo) }
                // Holding the lock while reporting and clearing keeps new counts from being added
                // in between and then wiped.
                synchronized(statsMap) {
                // One report event is built per caller entry, with its counts turned into strings.
                statsMap.value.forEach {
                    val key = it.key
                    val value = it.value
                    val bizAppId = value.bizAppId
                    val bizAppKey = value.bizAppKee
                    val pkgName = value.bizPkgName
                    val enterCount = value.enterCount.toString()
                    val successCount = value.successCount.toString()
                    val data = MapStringOutlines.newMapWithTwoEntries(9, "method_id", "user_info_request", "log_tag", "100")
                    data.put("event_id", "100000")
                    data.put("bizAppId", bizAppId)
                    data.put("bizAppKey", bizAppKey)
                    data.put("bizPkgName", pkgName)
                    data.put("totalCount", enterCount)
                    data.put("successCount", successCount)
                    data.put("TAG", "Account_Core_ProfileExecutor")
                    d_2.o0(Collections.unmodifiableMap(data))
                }
                // The saved copy and the in-memory map are both cleared, so counting starts over
                // after each report.
                SharedPrefsHelper.remove(appCtx, "USERINFO_PROFILE_STATICS_KEY")
                statsMap.value.clear()
                }
            }
        } else {
            LogUtil.w("ProfileExecutor", "syncGetUserInfo failed! code = ${response.code} msg = ${response.message}")
            sendError(callback, response.code, response.message)
        }
    }

    /** Error event of the account info request, with its code and message. */
    private fun errorTrace(errorCode: String, errorMsg: String): Map<String, String> {
        // The map has no method_id, unlike the start, network and end events.
        val map = HashMap<String, String>(5)
        map["log_tag"] = "ac_userinfo_manager"
        map["event_id"] = "get_account_info"
        map["type"] = "error"
        map["error_code"] = errorCode
        map["error_msg"] = errorMsg
        return Collections.unmodifiableMap(map)
    }

    /**
     * Returns the stored local cache window, or creates and stores one the first time it is
     * needed.
     */
    fun obtainLocalCacheTime(context: Context): Long {
        val localUploadTime = if (context.getSharedPreferences("account_sp",
                        Context.MODE_PRIVATE).contains("USER_INFO_LOCAL_CACHE_TIME")) {
            SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE),
                    "USER_INFO_LOCAL_CACHE_TIME", -1L) as Long
        } else {
            // random cache time between one and two days
            ((Math.random() * 86400000L).toLong() + 86400000L).also {
                // Storing the drawn value keeps the window fixed afterwards. Example: a draw of
                // 0.25 gives 21600000 + 86400000 = 108000000 ms, which is 30 hours.
                SharedPrefsHelper.put(context, "USER_INFO_LOCAL_CACHE_TIME", it)
            }
        }
        // A stored value is returned as it is, with no range check.
        return localUploadTime
    }

}
