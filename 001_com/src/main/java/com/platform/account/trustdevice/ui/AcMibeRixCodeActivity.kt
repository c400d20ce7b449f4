/*
 * Hosts the trust-device code dialog fragment and feeds it data. Intent extras are parsed into a
 * TrustDeviceCodeBean and written to an activity-scoped MibeRixViewModel, which the fragment
 * observes. This happens on create, on each new intent, and whenever a local broadcast with the
 * finish action arrives. The receiver is registered in onCreate and unregistered in onDestroy.
 * Trace events are recorded for a notification click on open, and for leaving through home or
 * recent tasks.
 */
package com.platform.account.trustdevice.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixlalor.account.R
import com.platform.account.support.ui.AcBaseBizActivity
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean

import account.nearlog.LogUtil2
import app.trace.AcTraceManager
import app.miberix.MibeRixViewModel

import java.util.Collections
import java.util.HashMap

import kotlin.jvm.internal.s_2

class AcMibeRixCodeActivity : AcBaseBizActivity() {

    @JvmField
    var viewModel: MibeRixViewModel? = null
    @JvmField
    var fragment: AcMibeRixCodeFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mListContainer.setBackgroundColor(Color.TRANSPARENT)
        setContentView(R.layout.ac_layout_activity_verify_trust_device_code)

        // Registered through LocalBroadcastManager, so only broadcasts sent in-process through the
        // same manager reach it. It is registered before viewModel is assigned, which is why the
        // receiver checks viewModel for null.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                finishReceiver,
                IntentFilter("com.veldatia.action.receiver.FINISH_TRUST_DEVICE_CODE_ACTIVITY")
            )

        // Scoped to this activity, so the fragment gets the same instance when it asks with
        // requireActivity() and sees every deviceCode update made here.
        viewModel = ViewModelProvider(this)[MibeRixViewModel::class.java]
        val deviceCode = parseIntentData(intent)
        // A null value is published when the intent has no extras; the fragment's observer
        // receives it like any other update.
        viewModel!!.deviceCode.value = deviceCode
        val sourceInfo = getSourceInfo()
        if (deviceCode != null) {
            // Copying the request trace id into the source info before setSourceInfo means the
            // getSourceInfo() calls below and in onUserLeaveHint carry it.
            sourceInfo.appTraceId = deviceCode.requestTraceId
        }
        setSourceInfo(sourceInfo)

        val containerView = findViewById<FragmentContainerView>(R.id.frag_trust_device_code)
        // The fragment must be declared in the layout under this container id. A missing container
        // throws at the !!, and a missing or differently typed fragment throws at the cast.
        val fragment = supportFragmentManager.findFragmentById(containerView!!.id) as AcMibeRixCodeFragment
        this.fragment = fragment

        // 记录通知栏信任设备码弹窗，用户从通知栏点击的数据
        if (null != deviceCode && ("click_notification" == deviceCode.exposureFrom)) {
            val messageTraceId = deviceCode.messageTraceId
            // The capacity of 5 matches the five entries put below.
            val map = HashMap<String, String?>(5)
            map["log_tag"] = "trust_device_code"
            map["event_id"] = "notification_operate"
            map["type"] = "view"
            map["message_trace_id"] = messageTraceId
            map["notification_operate"] = "click"
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                getSourceInfo(),
                null,
                Collections.unmodifiableMap(map)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val deviceCode = parseIntentData(intent)
        viewModel!!.deviceCode.value = deviceCode
    }

    /** 用户通过主页或最近任务离开页面时记录埋点 */
    override fun onUserLeaveHint() {
        LogUtil2.logInfoTagged(TAG, "onUserLeaveHint")
        // Relies on onCreate having set fragment. Otherwise the !! throws before any event is
        // recorded.
        val exposureFrom = fragment!!.exposureFrom
        val sourceInfo = getSourceInfo()
        val viewModel = viewModel
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
            sourceInfo,
            null,
            s_2.y(
                if (viewModel != null && viewModel.deviceCode.value != null) {
                    // Falls back to an empty message trace id when no bean has been published yet.
                    viewModel.deviceCode.value!!.messageTraceId
                } else {
                    ""
                },
                exposureFrom,
                "home_recent_tasks"
            )
        )
        super.onUserLeaveHint()
    }

    /**
     * Returns null only when the intent has no extras. Each missing string key becomes "" and a
     * missing isDialogDismiss becomes false, so a partial bundle still yields a full bean.
     */
    fun parseIntentData(intent: Intent): TrustDeviceCodeBean? {
        val bundle = intent.extras
        if (bundle == null) {
            LogUtil2.logWarningTagged(TAG, "getIntentData, bundle is null.")
            return null
        }
        return TrustDeviceCodeBean(
            bundle.getString("requestTraceId", ""),
            bundle.getString("messageTraceId", ""),
            bundle.getString("requestId", ""),
            bundle.getString("validateCode", ""),
            bundle.getString("operateTip", ""),
            bundle.getString("showCodeTip", ""),
            bundle.getString("exposureFrom", ""),
            bundle.getBoolean("isDialogDismiss", false)
        )
    }

    override fun isSupportToolbar(): Boolean {
        return false
    }

    @JvmField
    val finishReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Reparses the broadcast's own intent, so its extras, not the launch intent's, replace the
        // bean the fragment is observing.
        override fun onReceive(context: Context, intent: Intent) {
            if (viewModel != null) {
                val deviceCode = parseIntentData(intent)
                viewModel!!.deviceCode.value = deviceCode
            }
            LogUtil2.logInfoTagged(TAG, "finishMibeRixCodeActivity, finish dialog and activiy.")
        }
    }

    companion object {
        private const val TAG = "MibeRixCodeActivity"
    }
}
