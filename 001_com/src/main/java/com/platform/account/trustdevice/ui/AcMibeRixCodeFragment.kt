/*
 * A dialog fragment that renders the trust-device code carried by the host activity's shared
 * MibeRixViewModel. It gets the view model in onAttach and observes deviceCode through a
 * ResultObserver bound to the view lifecycle. showDialog wires a dismiss listener onto a dialog
 * builder and records an exposure event. onDialogConfirm hands a ScanTask to the background
 * executor and records a confirm event. As an ActivityHost, it supplies source info with a default
 * fallback that the trace calls use.
 */
package com.platform.account.trustdevice.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder

import com.ixlalor.account.R
import com.platform.account.acwebview.executor.ResultObserver
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean

import app.callback2.ActivityHost
import app.dialog2.MibeRixDismissListener
import app.env.PackageUtils
import app.executor.AppExecutors
import account.nearlog.LogUtil2
import qrlogin.ScanTask
import app.trace.AcTraceManager
import app.miberix.MibeRixViewModel

import java.util.Collections
import java.util.HashMap
import java.util.Locale

import kotlin.jvm.internal.s_2

class AcMibeRixCodeFragment : DialogFragment(), ActivityHost {

    companion object {
        private const val TAG = "MibeRixCodeFragment"

        const val DEFAULT_VALUE = 0
    }

    @JvmField
    var viewModel: MibeRixViewModel? = null
    @JvmField
    var dialog: AlertDialog? = null
    @JvmField
    var exposureFrom = ""

    override fun getSourceInfo(): AcSourceInfo {
        return try {
            // Any exception from the ActivityHost default is replaced by the package's default
            // source info, so the trace calls below always get a value.
            super<ActivityHost>.getSourceInfo()
        } catch (t: Exception) {
            LogUtil2.logWarningTagged(TAG, "getSourceInfo error.")
            PackageUtils.getDefaultSourceInfo()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Taken from the activity rather than the fragment, so this is the same instance
        // AcMibeRixCodeActivity writes to. It is set here, before onViewCreated reads it.
        viewModel = ViewModelProvider(requireActivity())[MibeRixViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ac_layout_fragment_trust_device_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When viewModel was never set, no observer is attached and later deviceCode changes have
        // no effect on this fragment. Otherwise the observer follows viewLifecycleOwner and stops
        // when the view is destroyed.
        val viewModel = viewModel
        if (viewModel == null) {
            LogUtil2.logWarningTagged(TAG, "onViewCreated, mViewmodel is null")
            return
        }

        // 监听页面状态
        viewModel.deviceCode.observe(
            viewLifecycleOwner,
            ResultObserver(this, 13)
        )
    }

    /** 设置弹窗消失监听并记录弹窗曝光 */
    fun showDialog(
        deviceCode: TrustDeviceCodeBean,
        dialogBuilder: COUIAlertDialogBuilder,
        type: String
    ) {
        // 监听弹窗消失，处理页面
        val dismissListener = MibeRixDismissListener(this, deviceCode, type)
        // Only the builder is touched here, so only dialogs the caller creates from it afterwards
        // carry the listener. Creating and showing the dialog are left to the caller.
        dialogBuilder.setOnDismissListener(dismissListener)

        // 记录弹窗打开的event
        val sourceInfo = getSourceInfo()
        // Capacity 6 matches the six trace fields filled in below.
        val map = HashMap<String, String?>(6)
        map["log_tag"] = "trust_device_code"
        map["event_id"] = "dialog_exposure"
        map["type"] = "view"
        map["message_trace_id"] = deviceCode.messageTraceId
        map["dialog_type"] = type
        map["dialog_exposure_from"] = deviceCode.exposureFrom
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
            sourceInfo,
            null,
            Collections.unmodifiableMap(map)
        )
    }

    /** 确认信任弹窗 */
    fun onDialogConfirm(type: String, deviceCode: TrustDeviceCodeBean) {
        // 在后台线程执行确认任务
        val sourceInfo = getSourceInfo()
        // The task is only queued; the confirm event below is recorded right away without waiting
        // for it. The event name lowercases type with the default locale, so a type of "Scan"
        // gives "dialog_confirm_scan".
        AppExecutors.Holder.instance.backgroundExecutor.execute(
            ScanTask(this, deviceCode, type, sourceInfo)
        )

        // 记录点击弹窗确认按钮的event
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
            sourceInfo,
            null,
            s_2.y(
                deviceCode.messageTraceId,
                "confirm",
                "dialog_confirm_${type.lowercase(Locale.getDefault())}"
            )
        )
    }

    fun finishActivity() {
        // When the fragment is detached, activity is null and only a warning is logged.
        val activity = activity
        if (activity != null) {
            activity.finish()
        } else {
            LogUtil2.logWarningTagged(TAG, "finishMibeRixCodeActivity error, activity is null.")
        }
    }
}
