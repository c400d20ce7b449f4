/*
 * Configures the feedback SDK's static FeedbackHelper and then opens its screen. The settings are
 * orientation, account token, user id, network consent, data region code, an H5 callback and an
 * upload listener. The callback and listener are created on the first open and kept in fields, so
 * later opens reuse them. When the H5 page reports code 1, a sign-in account is requested and its
 * token is pushed to FeedbackHelper. After a successful upload, a log provider is routed through
 * ARouter on a worker thread.
 */
package com.platform.usercenter.feedback.api

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.customer.feedback.sdk.FeedbackHelper
import com.customer.feedback.sdk.util.H5Callback
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.helper.AccountHelper
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.torlevex.usercenter.api.provider.IPublicLogProvider
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.tools.datastructure.StringUtil
import com.platform.usercenter.tools.device.OpenIDHelper
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.tools.thread.BackgroundExecutor

object FeedbackManager {

    private val TAG: String = FeedbackManager::class.java.simpleName

    private var mRegionMask: String? = null
    private var h5Callback: H5Callback? = null
    private var uploadListener: FeedbackHelper.UploadListener? = null

    /**
     * The region is fetched only while mRegionMask is empty and is then cached. The match ignores
     * case, so "in" gives 1 and "US" gives 3; the initial 0 is always overwritten.
     */
    private val fbAreaCode: Int
        get() {
            var areaCode = 0
            if (TextUtils.isEmpty(mRegionMask)) {
                mRegionMask = UCDeviceInfoUtil.getCurRegion()
            }
            areaCode = if ("CN".equals(mRegionMask, ignoreCase = true)) { // 国内
                0
            } else if ("IN".equals(mRegionMask, ignoreCase = true)) { // 印度
                1
            } else if ("VN".equals(mRegionMask, ignoreCase = true)) { // 越南
                2
            } else { // 其他地区
                3
            }
            return areaCode
        }

    /**
     * Tries sources in order: the account ssoid, then the GUID on Q and above if it is non-empty,
     * otherwise the APID. If the chosen value is empty, it falls back to the device id.
     */
    private fun getId(context: Context): String {
        val accountEntity = AccountHelper.getAccountEntity(context)
        val id = if (accountEntity != null && !StringUtil.isEmpty(accountEntity.ssoid)) {
            accountEntity.ssoid
        } else if (Version.hasQ() && !StringUtil.isEmpty(OpenIDHelper.getGUID())) {
            OpenIDHelper.getGUID()
        } else {
            OpenIDHelper.getAPID()
        }
        return if (StringUtil.isEmpty(id)) {
            UCDeviceInfoUtil.getDeviceId(context)
        } else id
    }

    fun openFeedback(activity: Activity?, id: String?) {
        // A null activity skips all configuration and nothing is opened.
        if (activity != null) {
            // Each getInstance result is null-checked, so a null helper silently skips that step,
            // including the final open.
            FeedbackHelper.getInstance(activity)?.setLargeScreenOrientation(3)
            FeedbackHelper.getInstance(activity)?.setCommonOrientationType(3)
            FeedbackHelper.setAccountToken(AccountAgent.getToken(activity, ""))
            // An explicit id wins only when it is non-null and non-empty; null or "" falls back to
            // getId.
            val mId = if (id.isNullOrEmpty()) {
                getId(activity)
            } else {
                id
            }
            FeedbackHelper.setId(mId)
            FeedbackHelper.setNetworkUserAgree(true)
            // 地区码：中国 0，印度 1，越南 2，其他地区 3
            FeedbackHelper.setDataSavedCountry(fbAreaCode)

            // H5页面回调
            if (h5Callback == null) {
                // The lambda forwards the three H5 arguments to onFeedbackCallback unchanged.
                h5Callback = H5Callback { code, msg, extra -> onFeedbackCallback(code, msg, extra) }
            }
            FeedbackHelper.setH5Callback(h5Callback)

            if (uploadListener == null) {
                uploadListener = object : FeedbackHelper.UploadListener {
                    override fun onUploaded(issuccess: Boolean) {
                        if (issuccess) {
                            // The log upload runs off the caller's thread. Any Throwable is
                            // logged, not rethrown, including a failed cast when navigation
                            // returns null or another type.
                            BackgroundExecutor.runOnWorkThread {
                                try {
                                    val tRoute = ARouter.getInstance().build("/PublicLog/provider")
                                    val cloudServiceProvider = tRoute.navigation() as IPublicLogProvider
                                    cloudServiceProvider.uploadLog()
                                } catch (e: Throwable) {
                                    UCLogUtil.e(TAG, e.message)
                                }
                            }
                        }
                    }
                }
            }
            FeedbackHelper.setUploadListener(uploadListener)
            FeedbackHelper.getInstance(activity)?.openFeedback(activity)
        }
    }

    private fun onFeedbackCallback(code: Int?, msg: String?, extra: String?) {
        UCLogUtil.i(TAG, "callback code=$code msg=$msg")
        // The code is nullable, and only exactly 1 triggers a fresh sign-in request; any other
        // code is only logged.
        if (code != null && code == 1) {
            AccountAgent.reqSignInAccount(BaseApp.mContext, null, object : AccountNameTask.onReqAccountCallback<SignInAccount?> {
                override fun onReqStart() {

                }

                override fun onReqFinish(account: SignInAccount?) {
                    // A null account leaves the previously set token in place.
                    account?.let { FeedbackHelper.setAccountToken(it.token) }
                }

                override fun onReqLoading() {

                }
            })
        }
    }

}
