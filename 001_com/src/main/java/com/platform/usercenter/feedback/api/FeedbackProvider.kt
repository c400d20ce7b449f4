/*
 * Opens the feedback screen after giving the shared FeedbackHelper a user id, network consent and
 * a data-storage country. openFeedback2 uses the passed ssoid when it is non-empty; otherwise
 * resolveSsoid tries a chain of account and device identifiers. getAreaCode caches the device area
 * code in a field and maps it to a feedback region, with SG as the default.
 */
package com.platform.usercenter.feedback.api

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.customer.feedback.sdk.FeedbackHelper
import com.customer.feedback.sdk.FeedbackHelper.FbAreaCode
import com.heytap.usercenter.accountsdk.helper.AccountHelper
import com.platform.usercenter.tools.datastructure.StringUtil
import com.platform.usercenter.tools.device.OpenIDHelper
import signing.StringCipherUtil
import deviceinfo.DeviceInfoUtil
import sysinfo.StorageUtil

@Route(path = "/feedback/provider")
class FeedbackProvider : IFeedbackProvider {
    private var areaCode: String? = null

    /**
     * A null activity makes the call a no-op, and the three setters run before openFeedback.
     */
    override fun openFeedback2(activity: Activity?, ssoid: String?) {
        if (activity == null) {
            return
        }

        val tssoid = if (ssoid.isNullOrEmpty()) {
            resolveSsoid(activity)
        } else {
            ssoid
        }

        FeedbackHelper.setId(tssoid)
        FeedbackHelper.setNetworkUserAgree(true)
        // 区域码，设置需要存储的地区
        FeedbackHelper.setDataSavedCountry(
            getAreaCode()
        )

        FeedbackHelper.getInstance(activity).openFeedback(activity)
    }

    //获取反馈需要的 ssoid
    private fun resolveSsoid(context: Context): String {
        var s = ""
        //获取登录的ssoid
        val accountEntity = AccountHelper.getAccountEntity(context)
        // The account ssoid is preferred. Next comes the DUID, if StorageUtil allows it and it is
        // non-empty. Otherwise the GUID is used, which may itself be empty.
        if (accountEntity != null && !StringUtil.isEmpty(accountEntity.ssoid)) {
            s = accountEntity.ssoid
        } else {
            if (StorageUtil.isDuidEnabled() && !StringUtil.isEmpty(
                    OpenIDHelper.getDUID()
                )
            ) {
                s = OpenIDHelper.getDUID()
            } else {
                s = OpenIDHelper.getGUID()
            }
        }
        // The device-info ssoid is tried only if every earlier source was empty and the package
        // name differs from the decoded string, so an empty result can still be returned.
        if (StringUtil.isEmpty(s)) {
            if (!TextUtils.equals(
                    context.packageName,
                    StringCipherUtil.decodeString("", 8)
                )
            ) {
                s = DeviceInfoUtil.getSsoid(context)
            }
        }

        return s
    }

    private fun getAreaCode(): FbAreaCode {
        // The area code is fetched once and reused, but an empty result is fetched again on the
        // next call.
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = DeviceInfoUtil.getAreaCode()
        }
        return if (areaCode.equals("", ignoreCase = true)) {
            FbAreaCode.CN
        } else if (areaCode.equals("", ignoreCase = true)) {
            FbAreaCode.IN
        } else if (areaCode.equals("", ignoreCase = true)) {
            FbAreaCode.VN
        } else {
            FbAreaCode.SG
        }
    }

}
