/*
 * Decides whether to show an upgrade prompt and then shows it. requestVersionMsg checks foreground
 * state, a remote config flag and a stored last-alert time. It then asks the repository, which
 * blocks on a network call, and filters the reply. showUpgradeDialog shows the prompt, reports
 * tracking events and writes the time that the next requestVersionMsg compares against. That time
 * is written only when the dialog is shown, so checks that return nothing do not restart the
 * interval.
 */
package com.platform.usercenter.upgrade

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.account.base.UpgradeCheckVersionTrace
import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.data.CheckVersionRemoteBean
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper
import com.platform.usercenter.upgrade.repository.CheckVersionRepository
import com.platform.usercenter.upgrade.repository.ICheckVersionRepository
import com.platform.usercenter.upgrade.utils.UpgradeUtils

object UpgradeManager {
    private const val TAG = "UpgradeProvider"

    /**
     * 延后升级提醒默认天数
     */
    private const val DEFAULT_UPGRADE_DAY = 7
    /**
     * One day in milliseconds; multiplied by the day count, so the default 7 gives 604,800,000.
     */
    private const val DAY_MILLIS: Long = 24 * 60 * 60 * 1000L

    /**
     * 消息体最大大小
     */
    private const val MAX_MSG_SIZE_LIMIT = 1024

    /**
     * 上一次弹框时间的key
     */
    const val KEY_LAST_ALERT_TIME = "KEY_LAST_ALERT_TIME"

    /**
     * 静默授权的key
     */
    private const val SLIENT_AUTHORIZE_KEY = "slientAuthorize"

    /**
     * 延后升级提醒时间间隔
     */
    private const val CHECK_UPGRADE_INTERVAL_KEY = "checkUpgradeInterval"

    /**
     * 是否检查版本更新
     */
    private const val CHECK_VERSION_KEY = "checkVersion"

    /**
     * repository层的实现
     */
    private val mCheckVersionRepository: ICheckVersionRepository = CheckVersionRepository()

    /**
     * Accepts a message only when it is non-empty and at most 1024 characters, so a null, empty or
     * longer message rejects the whole reply. Because isEmpty also covers null, the !! that
     * follows cannot throw.
     */
    private fun checkMsg(msg: String?): Boolean {
        if (TextUtils.isEmpty(msg) || msg!!.length > MAX_MSG_SIZE_LIMIT) {
            UCLogUtil.e(TAG,
                "execute check version request error: msg is empty or msg size" + msg?.length + " is too long")
            return false
        }
        return true
    }

    private fun saveLastAlertTime() {
        SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_LAST_ALERT_TIME, System.currentTimeMillis())
    }

    private fun traceAlertUpgradeDialog() {
        AccountTrace.upload(UpgradeCheckVersionTrace.page())
    }

    private fun traceUpgradeDialogCancelBtnClick() {
        AccountTrace.upload(UpgradeCheckVersionTrace.updateCancel())
    }

    private fun traceUpgradeDialogOkBtnClick() {
        AccountTrace.upload(UpgradeCheckVersionTrace.updateBtn())
    }

    /**
     * 发出 版本校验请求的总调度单位
     * 业务逻辑如下:
     * 先判断是否符合请求参数的条件,检查是否是静默状态
     * 是否超过版本更新时间间隔
     *
     * @param isForeGround          是否是前台 如果是后台就不会去请求这个接口
     * @param isShowPage            版本更新页面是否处于展示的状态
     * @return 需要展示升级提示时返回版本信息, 否则返回null
     */
    fun requestVersionMsg(
        isForeGround: Boolean,
        isShowPage: Boolean,
    ): CheckVersionRemoteBean.Response? {
        val slientAuthorizeConfig: Boolean =
            UcConfigManager.getInstance().getValue(SLIENT_AUTHORIZE_KEY, false, Boolean::class.java)
        // The request goes out only in the foreground, and then only if silent authorization is
        // configured or the upgrade page is showing; a foreground call with both false stops here.
        val preparemCheckVersion = isForeGround && (slientAuthorizeConfig || isShowPage)
        if (!preparemCheckVersion) {
            UCLogUtil.e(TAG,
                "execute checkversion request error: preconditions is false isForeGround=$isForeGround" + "isSlientAuthorize=$slientAuthorizeConfig" + "isShowPage=$isShowPage"
            )
            return null
        }
        // Defaults to 0 when no dialog has ever been shown, which makes the elapsed time huge so
        // the interval check below passes.
        val lastAlertTime =
            SPreferenceCommonHelper.getLong(BaseApp.mContext, KEY_LAST_ALERT_TIME, 0)
        val isInstallOppoStore = UpgradeUtils.getOppoStorePackage(HtClient.get().context) != null
        val upgradeDayConf =
            UcConfigManager.getInstance().getValue(CHECK_UPGRADE_INTERVAL_KEY, 0, Int::class.java)
        // A missing or non-positive configured day count falls back to 7 days.
        val upgradeTime = (if (upgradeDayConf <= 0) DEFAULT_UPGRADE_DAY else upgradeDayConf) * DAY_MILLIS
        // True while less than the interval has passed since the last dialog; with the 7-day
        // default and a dialog 3 days ago, 259,200,000 < 604,800,000, so no request is made.
        val isAlertTime = System.currentTimeMillis() - lastAlertTime < upgradeTime
        if (isAlertTime) {
            UCLogUtil.e(TAG, "execute checkversion request error: time interval is not enough")
            return null
        } else {
            // Blocks on a synchronous network call; any failure there comes back as null.
            val res = mCheckVersionRepository.requestVersionMsg(isInstallOppoStore)
            UCLogUtil.e(TAG, "execute checkversion request finish: res=$res")
            return res?.run {
                // The labelled return exits requestVersionMsg itself with null. A reply is passed
                // on only if it asks for an upgrade, asks to be shown and carries an acceptable
                // message.
                if (!needUpgrade || !needShow || !checkMsg(msg)) {
                    return@requestVersionMsg null
                }
                res
            }
        }
    }

    /**
     * 展示dialog
     *
     * @param msg 消息内容
     */
    fun showUpgradeDialog(
        context: Activity,
        okBtnStr: String,
        canCancelBtnStr: String,
        msg: String,
    ): LiveData<Boolean> {
        val resultLiveData = MutableLiveData<Boolean>()
        val builder = COUIAlertDialogBuilder(context).apply {
            setTitle(msg)
            // Not cancelable, so the dialog closes only through its two buttons, and each button
            // posts exactly one result; observers see no value before a click.
            setCancelable(false)
            setPositiveButton(okBtnStr) { dialog, _ ->
                UpgradeUtils.jumpToMarket(context, context.packageName)
                //上报埋点
                traceUpgradeDialogOkBtnClick()
                dialog.dismiss()
                resultLiveData.value = true
            }

            setNegativeButton(canCancelBtnStr) { dialog, _ ->
                traceUpgradeDialogCancelBtnClick()
                dialog.dismiss()
                resultLiveData.value = false
            }
        }
        builder.show()
        //上报埋点
        traceAlertUpgradeDialog()
        //保存当前的时间
        saveLastAlertTime()
        return resultLiveData
    }
}
