/*
 * Answers a profile request from another process by sending the user's account info as JSON to a
 * ResultReceiver. It uses the locally stored profile when it has one, and otherwise fetches the
 * profile synchronously with the access token. Per-caller counters are kept in one companion map
 * shared by all instances and rewritten to preferences as JSON after each change. traceEnter
 * counts every request before any lookup, and responseUserInfo counts only replies that succeed.
 * After a successful reply, if the cache window has passed, a background refresh starts and all
 * counters are uploaded and cleared.
 */
package com.platform.usercenter.ac.ipc.executor

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.tools.thread.BackgroundExecutor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.platform.usercenter.ac.ipc.beans.ProfileStaticsEvent
import com.platform.account.ipc.beans.UserInfoSyncConfig
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.BasicInfoBean
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.ipc.ResultHelper
import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.account.storage.table.UserProfileInfo
import com.platform.usercenter.account.util.JsonUtils
import com.platform.usercenter.api.IUserInfoProvider
import com.platform.usercenter.data.ProfileTrace
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.provider.StorageProvider
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.utils.AccountSpHelper
import java.util.concurrent.ConcurrentHashMap

class ProfileExecutor : IExecutor {

    companion object {
        private const val TAG = "ProfileExecutor"

        private const val PROFILE_STATICS_KEY = "USERINFO_PROFILE_STATICS_KEY"
        private const val USER_INFO_LOCAL_CACHE_TIME = "USER_INFO_LOCAL_CACHE_TIME"

        private const val GENDER_MALE = "M"     //性别，M-男性
        private const val GENDER_FEMALE = "F"   //性别，F-女性
        private const val SEX_MALE = "1"        //性别，男性
        private const val SEX_FEMALE = "0"      //性别，女性


        /**
         * Holds entry and success counters keyed by bizAppId followed by pkgName. Every read,
         * change and persist happens inside synchronized(bizkMap), so the stored JSON always
         * matches the map.
         */
        private val bizkMap: ConcurrentHashMap<String, ProfileStaticsEvent> by lazy {
            return@lazy ConcurrentHashMap<String, ProfileStaticsEvent>()
        }
        private val storageProvider: StorageProvider by lazy {
            ARouter.getInstance().build("/account_core/account_base_main").navigation() as StorageProvider
        }
        private val userinfoProvider: IUserInfoProvider by lazy {
            ARouter.getInstance().build("/user_info/user_info/provider").navigation() as IUserInfoProvider
        }
    }

    /**
     * Every path sends exactly one result to the receiver. The entry count is raised before any
     * check, so missing accounts, parse failures and fetch failures still count as entries but
     * never as successes.
     */
    override fun execute(context: Context, basicInfo: BasicInfoBean, level: String?, tag: String?, receiver: ResultReceiver) {
        val staticsEvent = traceEnter(context, basicInfo)

        //优先走缓存查询
        val syncQueryUserInfo = storageProvider.mAccountTokenRepository.syncQueryUserInfo()
        // Any stored profile with a non-null status is returned without a network call, however
        // old it is. Staleness is only checked afterwards in isOverTime, to decide whether to
        // start a background refresh.
        if (syncQueryUserInfo?.status != null) {
            UCLogUtil.i(TAG, "userinfo is available")
            responseUserInfo(syncQueryUserInfo!!, receiver, context.applicationContext, basicInfo.bizAppKey, basicInfo.pkgVersion, basicInfo.pkgName, staticsEvent, basicInfo.bizAppId)
            return
        }
        val accessToken = storageProvider.getAccessToken(context)
        if (TextUtils.isEmpty(accessToken)) {
            UCLogUtil.e(TAG, "accessToken is empty")
            ResultHelper.sendFailResult(receiver, ResponseEnum.PROFILE_NO_ACCOUNT_ERROR.code, ResponseEnum.PROFILE_NO_ACCOUNT_ERROR.remark)
            return
        }
        // A null bizAppKey is sent as an empty string, the same as in the background refresh.
        val coreResponse = userinfoProvider.syncGetUserInfo(accessToken!!, basicInfo.pkgName, basicInfo.pkgVersion, basicInfo.bizAppKey ?: "")
        if (coreResponse.isSuccess) {
            // A successful response whose data cannot be turned into UserProfileInfo is reported
            // as PROFILE_NULL_ERROR, not as a success.
            val userProfileInfo = JsonUtils.stringToClass(coreResponse.data, UserProfileInfo::class.java)
            if (userProfileInfo == null) {
                UCLogUtil.e(TAG, "json to class fail")
                ResultHelper.sendFailResult(receiver, ResponseEnum.PROFILE_NULL_ERROR.code, ResponseEnum.PROFILE_NULL_ERROR.remark)
                return
            }
            UCLogUtil.i(TAG, "syncGetUserInfo success!")
            responseUserInfo(userProfileInfo, receiver, context.applicationContext, basicInfo.bizAppKey, basicInfo.pkgVersion, basicInfo.pkgName, staticsEvent, basicInfo.bizAppId)
        } else {
            UCLogUtil.e(TAG, "syncGetUserInfo failed! code = ${coreResponse.code} msg = ${coreResponse.message}")
            ResultHelper.sendFailResult(receiver, coreResponse.code, coreResponse.message)
        }
    }

    /**
     * Reloads from preferences only while the in-memory map is empty, so values already in memory
     * always win. Unreadable JSON is logged, and the map is left empty.
     */
    private fun initBizMap(accountSpHelper: AccountSpHelper) {
        if (bizkMap.isEmpty()) {
            val profileStatics = accountSpHelper.get(PROFILE_STATICS_KEY, "") as String
            if (!TextUtils.isEmpty(profileStatics)) {
                try {
                    val type = object : TypeToken<ConcurrentHashMap<String, ProfileStaticsEvent>>() {}.type
                    val tempMap: ConcurrentHashMap<String, ProfileStaticsEvent> = Gson().fromJson(profileStatics, type)
                    bizkMap.putAll(tempMap)
                } catch (e: Exception) {
                    UCLogUtil.e(TAG, "transform json to map fail, msg = ${e.message}")
                }
            }
        }
    }

    // 1d-2d 随机延迟
    fun getOverTime(accountSpHelper: AccountSpHelper): Long {
        // Picks the window once and stores it, so later calls return the same value. The value
        // lies in [1 day, 2 days) in milliseconds. For example, Math.random() = 0.25 gives
        // 21600000 + 86400000 = 108000000 ms, which is 30 hours.
        var time = -1L
        if (accountSpHelper.contains(USER_INFO_LOCAL_CACHE_TIME)) {
            time = accountSpHelper.get(USER_INFO_LOCAL_CACHE_TIME, -1L) as Long
        } else {
            val random = Math.random() * 86400000L
            time = random.toLong() + 86400000L
            accountSpHelper.put(USER_INFO_LOCAL_CACHE_TIME, time)
        }
        return time
    }

    /** 判断用户信息缓存是否过期 */
    private fun isOverTime(context: Context): Boolean {
        // A non-empty remote config takes priority over the stored random window.
        val userInfoConfig = UcConfigManager.getInstance().getValue("UserInfoSyncConfig", "", String::class.java)
        val accountSpHelper = AccountSpHelper.getInstance(context)
        val userInfoLastRequestTime = accountSpHelper
                .get("USER_INFO_LAST_REQUEST_TIME", System.currentTimeMillis()) as Long
        var bestAfter: Long

        if (TextUtils.isEmpty(userInfoConfig)) {
            bestAfter = if (!accountSpHelper.contains(USER_INFO_LOCAL_CACHE_TIME)) {
                getOverTime(accountSpHelper)
            } else {
                accountSpHelper.get(USER_INFO_LOCAL_CACHE_TIME, -1L) as Long
            }
        } else {
            val bean = JsonUtils.stringToClass(userInfoConfig, UserInfoSyncConfig::class.java)
            if (bean != null) {
                // cacheDuration is compared directly with the millisecond difference computed
                // below.
                bestAfter = bean.cacheDuration.toLong()
            } else {
                // Config that cannot be parsed falls back to the stored or newly generated random
                // window.
                bestAfter = getOverTime(accountSpHelper)
            }
        }
        val now = System.currentTimeMillis()
        val overTime = (now - userInfoLastRequestTime)
        // A negative age, which happens when the clock has moved backwards, also counts as
        // expired. For example, last = 1000, now = 2000 and window = 500 gives an age of 1000,
        // which is more than 500, so the cache is expired.
        return overTime > bestAfter || overTime < 0
    }


    private fun responseUserInfo(coreInfo: UserProfileInfo, receiver: ResultReceiver, context: Context, bizAppKey: String?, pkgVersion: String, pkgName: String, eventBean: ProfileStaticsEvent, bizAppId: String?) {
        UCLogUtil.i(TAG, "get user info success!")
        // Null profile fields become empty strings, so the JSON sent to the caller carries empty
        // strings instead of nulls for these fields.
        val tempInfo = AcAccountInfo(coreInfo.avatarUrl ?: "", coreInfo.userName ?: "", coreInfo.accountName
                ?: "", coreInfo.ssoid ?: "")
        tempInfo.sex = transferToGender(coreInfo.sex ?: "")
        tempInfo.classifyByAge = coreInfo.classifyByAge ?: ""
        tempInfo.status = coreInfo.status ?: ""
        tempInfo.maskedMobile = coreInfo.maskedMobile ?: ""
        tempInfo.maskedEmail = coreInfo.maskedEmail ?: ""
        tempInfo.country = coreInfo.country ?: ""
        tempInfo.nameHasModified = coreInfo.nameHasModified
        tempInfo.registerTime = coreInfo.registerTime ?: ""
        // The reply is sent before statistics and refresh, so a failure there cannot hold back the
        // caller's result.
        val resultJson = JsonUtil.toJson(tempInfo)
        val responseBundle = Bundle()
        responseBundle.putString("KEY_RESULT", resultJson)
        ResultHelper.sendSuccessResult(receiver, responseBundle)
        val spHelper = AccountSpHelper.getInstance(context)
        synchronized(bizkMap) {
            // The counters may have been uploaded and reset since this request entered.
            val current = bizkMap.getOrPut(bizAppId + pkgName) {
                ProfileStaticsEvent(eventBean.bizAppId, bizAppKey, 0, 0, pkgName)
            }
            current.successCountAdd()
            spHelper.put(PROFILE_STATICS_KEY, JsonUtils.toJson(bizkMap))
        }

        if (isOverTime(context)) {
            // The refresh result is discarded here; this block only calls syncGetUserInfo again.
            BackgroundExecutor.runOnWorkThread {
                val accessToken = storageProvider.getAccessToken(context)
                if (accessToken == null) {
                    UCLogUtil.e(TAG, "is overTime should refresh userinfo, but accessToken is empty.")
                } else {
                    userinfoProvider.syncGetUserInfo(accessToken, pkgName, pkgVersion, bizAppKey ?: "")
                }
            }
            // Runs straight away on the current thread, not after the background refresh, so
            // counters are uploaded while the refresh may still be running.
            traceExit(context)
        }
    }

    private fun traceEnter(context: Context, basicInfo: BasicInfoBean): ProfileStaticsEvent {
        val spHelper = AccountSpHelper.getInstance(context)
        synchronized(bizkMap) {
        initBizMap(spHelper)
        // Uses the same concatenated key as responseUserInfo, so both methods update one counter
        // object per caller.
        var event: ProfileStaticsEvent? = bizkMap[basicInfo.bizAppId + basicInfo.pkgName]
        if (event == null) {
            event = ProfileStaticsEvent(basicInfo.bizAppId, basicInfo.bizAppKey, 0, 0, basicInfo.pkgName)
            bizkMap[basicInfo.bizAppId + basicInfo.pkgName] = event
        }
        event.enterContAdd()
        // Persists right after counting, so the entry count is kept even if the request fails
        // later.
        spHelper.put(PROFILE_STATICS_KEY, com.platform.usercenter.account.util.JsonUtils.toJson(bizkMap))
        return event
        }
    }

    /**
     * Uploads one trace per key with its counts as strings, then clears both the preferences key
     * and the map. Holding the lock throughout means no count can land between the upload and the
     * clear and be lost.
     */
    private fun traceExit(context: Context) = synchronized(bizkMap) {
        for (bean in bizkMap) {
            AccountTrace.upload(ProfileTrace.userInfoRequest(bean.value.bizAppId, bean.value.bizAppKee, bean.value.bizPkgName, bean.value.enterCount.toString(), bean.value.successCount.toString()))
        }
        val spHelper = AccountSpHelper.getInstance(context)
        spHelper.remove(PROFILE_STATICS_KEY)
        bizkMap.clear()
    }

    /**
     * Maps "1" to "M" and "0" to "F". Any other value, including an empty string, gives an empty
     * string.
     */
    private fun transferToGender(sex: String): String {
        return when (sex) {
            SEX_MALE -> GENDER_MALE
            SEX_FEMALE -> GENDER_FEMALE
            else -> ""
        }
    }

}
