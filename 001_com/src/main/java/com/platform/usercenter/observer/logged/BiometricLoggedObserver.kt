/*
 * Runs an optional fingerprint-login binding flow for one account and reports the end of it to the
 * parent fragment through one fragment result. launch decides whether to start at all. When it
 * starts, it queries local and server bind state, and checkBindStatus either finishes at once or
 * shows an "open" or "change" dialog. That dialog's positive button runs a biometric prompt and
 * encrypts the server's string with the biometric key, then startBind sends it to the server and
 * stores the binding locally. Every observer is registered with targetFragment as owner, and the
 * dialog, server and prompt outcomes end in dispatch.
 */
package com.platform.usercenter.observer.logged

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.modularkit.request.NetRequestManager
import com.platform.usercenter.account.R
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess
import com.platform.usercenter.ac.biometric.data.PromptInfo
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver
import com.platform.usercenter.account.BiometricTrace
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.request.BiometricCheckBind
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.tools.ui.KeyboardUtils
import com.platform.usercenter.viewmodel.BiometricViewModel

/**
 * targetFragment is the lifecycle owner for every observer and the source of strings, context and
 * parentFragmentManager. userId is the account whose bind record is read and written.
 */
class BiometricLoggedObserver(private val targetFragment: Fragment, private val factory: ViewModelProvider.Factory,
                              private val userId: String) {
    companion object {
        private const val TAG = "BiometricLoggedObserver"
        /**
         * This same value is passed to checkBiometricChange, PromptInfo, create and encryptData,
         * so changing it changes all four calls together.
         */
        private const val AUTHENTICATORS_BIOMETRIC_STRONG = 15
    }

    /**
     * Scoped to the activity, so fragments of the same activity share this instance. Being lazy,
     * requireActivity only runs on first use and throws if the fragment is detached then.
     */
    private val mBiometricViewModel: BiometricViewModel by lazy {
        ViewModelProviders.of(targetFragment.requireActivity(), factory).get(BiometricViewModel::class.java)
    }

    /**
     * @return true  still running launch biometric and do somethings
     *         false  do not run and call need to stop.
     */
    fun launch(isBiometricChange: Boolean): Boolean {
        // When a change is already known, only the stored bind time for userId is refreshed and no
        // dialog or server check runs.
        if (isBiometricChange) {
            // 指纹变更，更新表上的指纹时间
            mBiometricViewModel.updateBindTime(userId)
            return false
        }

        // BiometricFragmentObserver use and checkBindStatus need O or later. Older versions skip
        // the block and reach the final return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A Throwable raised while setting up the observer or starting queries is logged and
            // becomes false. Errors thrown later inside observer callbacks happen after launch has
            // returned and are not caught here.
            return try {
                val fragmentLifecycle = BiometricFragmentObserver(targetFragment, userId)
                // 判断系统是否设置指纹
                if (!fragmentLifecycle.hasEnrolledFingerprints()) {
                    return false.also {
                        UCLogUtil.i(TAG, "allowed least one fingerprints")
                    }
                }

                // Three paths follow. The change path and the default path both reach
                // checkBindStatus and end with true, and the unsupported path returns false.
                when (fragmentLifecycle.checkBiometricChange(userId, AUTHENTICATORS_BIOMETRIC_STRONG)) {
                    -1000 -> {
                        // 指纹变更，先移除原有密钥，然后解绑
                        fragmentLifecycle.removeKey(userId)
                        // The unbind outcome is only logged. The local cleanup and bind check
                        // below start without waiting for it.
                        val unBindData = mBiometricViewModel.biometricUnBind()
                        unBindData.observe(targetFragment) { resource ->
                            when {
                                Resource.isSuccessed(resource.status) -> {
                                    UCLogUtil.i(TAG, "unbind result is ${resource.data ?: "null"}")
                                }
                                Resource.isError(resource.status) -> {
                                    UCLogUtil.i(TAG, "unbind result is ${resource.code} ${resource.message}")
                                }
                                else -> {
                                }
                            }
                        }
                        // Every local bind record found is cleared, key and row, for any ssoid and
                        // not just userId. Then checkBindStatus(true, false, …) forces the change
                        // dialog whatever the server reports.
                        val queryData = mBiometricViewModel.queryBiometricBindByType()
                        queryData.observe(targetFragment) { domain ->
                            if (domain.isNotEmpty()) {
                                // 如果不为空
                                domain.forEach { biometricBind ->
                                    //删除所有绑定指纹的密钥
                                    fragmentLifecycle.removeKey(biometricBind.ssoid)
                                    //删除本地所有的登陆绑定的指纹信息
                                    mBiometricViewModel.deleteBiometricById(biometricBind.ssoid)
                                }
                            }
                        }
                        // 检查绑定状态
                        checkBindStatus(true, false, fragmentLifecycle)
                    }
                    -1006 -> {
                        // 手机不支持指纹
                        return false.also {
                            UCLogUtil.i(TAG, "do not support biometric")
                        }
                    }
                    else -> {
                        // The local record for userId decides the local flag: a non-null bind
                        // means this device already holds a binding for the account.
                        val bindData = mBiometricViewModel.queryBiometricBind(userId)
                        bindData.observe(targetFragment) { bind ->
                            // 检查绑定状态
                            checkBindStatus(false, null != bind, fragmentLifecycle)
                        }
                    }
                }
                // True only means the asynchronous checks were started. The final outcome arrives
                // later through dispatch.
                true
            } catch (e: Throwable) {
                false.also {
                    UCLogUtil.e(TAG, e.message)
                }
            }
        }
        return false.also {
            UCLogUtil.i(TAG, "Android OS Version < O")
        }
    }

    /**
     * The change flag takes priority and always shows the change dialog. Otherwise both the server
     * bindStatus and local must be true to finish at once. For example, server true with local
     * false, or server false with local true, both show the open dialog so the key is bound again.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun checkBindStatus(isBiometricChange: Boolean, local: Boolean,
                                fragmentLifecycle: BiometricFragmentObserver) {
        val checkData = mBiometricViewModel.checkBindStatus()
        checkData.observe(targetFragment) { resource ->
            when {
                // A success without data, or a loading status, matches neither branch, so nothing
                // is shown or dispatched for that emission.
                Resource.isSuccessed(resource.status) && null != resource.data -> {
                    val data = resource.data
                    // The region from the response is set on the shared request manager before any
                    // dialog, so the bind request that follows uses it.
                    NetRequestManager.getInstance().setRegion(data?.region)
                    when {
                        isBiometricChange -> {
                            changeBiometricDialog(
                                    showBiometric(fragmentLifecycle, data, "biology_change_bind", "reOpen"),
                                    clickBack("biology_change_bind", "reOpen"))
                        }
                        data.bindStatus && local -> {
                            dispatch("local already is bind", true)
                        }
                        else -> {
                            openBiometricDialog(
                                    showBiometric(fragmentLifecycle, data, "biology_login_bind", "open"),
                                    clickBack("biology_login_bind", "open"))
                        }
                    }
                }
                Resource.isError(resource.status) -> {
                    dispatch("check bind result = ${resource.code}${resource.message}")
                }
                else -> {

                }
            }
        }
    }

    /**
     * Returns one listener used for both buttons of the open and change dialogs. position and
     * openStatus only label trace events, while bindStatus supplies encryptStr for encryption.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun showBiometric(fragmentLifecycle: BiometricFragmentObserver,
                              bindStatus: BiometricCheckBind.Response, position: String,
                              openStatus: String) = DialogInterface.OnClickListener { dialog, which ->
        when (which) {
            // Cancel ends the flow with no binding and no success toast.
            DialogInterface.BUTTON_NEGATIVE -> {
                val page = BiometricTrace.tipsDialogBtn("fingerprint",
                        "cancel", "open", position)
                AccountTrace.upload(page)
                dispatch("bind click cancel")
            }
            DialogInterface.BUTTON_POSITIVE -> {
                val page = BiometricTrace.tipsDialogBtn("fingerprint",
                        "open", openStatus, position)
                AccountTrace.upload(page)
                // The prompt shows the login tip as its title, with the cancel text for its
                // negative button.
                val promptInfo = PromptInfo(
                        targetFragment.getString(R.string.ac_ui_biometric_login_tip),
                        null, null,
                        targetFragment.getString(R.string.ac_ui_cancel), false, AUTHENTICATORS_BIOMETRIC_STRONG)
                // Each result the prompt emits is handled below. Success binds, and a failure
                // shows the fail dialog unless its code is skipped.
                val biometricResult = fragmentLifecycle.create(promptInfo, null, AUTHENTICATORS_BIOMETRIC_STRONG)
                biometricResult.observe(targetFragment) {
                    when (it) {
                        is BiometricVerificationSuccess -> {
                            // encryptData encrypts the server's encryptStr with the
                            // biometric-backed key. A null result stops the flow through dispatch
                            // instead of binding.
                            val encryptData =
                                    fragmentLifecycle.encryptData(bindStatus.encryptStr, AUTHENTICATORS_BIOMETRIC_STRONG)
                            if (encryptData != null) {
                                val biologyVerifyPage = BiometricTrace.biologyVerifyPage(
                                        "loading",
                                        "success",
                                        position)
                                AccountTrace.upload(biologyVerifyPage)
                                // 开启密钥加密
                                startBind(position, encryptData, bindStatus)
                            } else {
                                val biologyVerifyPage = BiometricTrace.biologyVerifyPage(
                                        "",
                                        "fail encryptData is null",
                                        position)
                                AccountTrace.upload(biologyVerifyPage)
                                dispatch("encryptData is null")
                            }

                        }
                        is BiometricVerificationFailed -> {
                            // BiometricVerificationFailed is destructured into code and message.
                            // message is cast to String for the fail dialog and trace.
                            val (code, message) = it
                            UCLogUtil.w(TAG, "biometric result = $code$message")
                            // 忽略该错误码
                            if (code == -1005) {
                                // Returning here skips both the fail dialog and the dispatch, so
                                // the flow waits for a later result.
                                return@observe
                            }
                            // 取消验证
                            if (code == 13) {
                                val cancelButton = BiometricTrace.cancelBtn(position)
                                AccountTrace.upload(cancelButton)
                            }
                            // Any other failure code opens the fail dialog, whose Know button or
                            // back key ends the flow. Code 13 additionally uploads a cancel-button
                            // trace first.
                            openBiometricFail(position, message as String, clickBack(position, "open"))
                            val biometricFail = BiometricTrace.tipsDialogPage("fingerprint",
                                    "open fail $code, $message", position)
                            AccountTrace.upload(biometricFail)
                        }
                    }
                }
            }
        }
        // The dialog is dismissed as soon as a button is handled, before the prompt finishes. The
        // prompt observer is owned by targetFragment, not the dialog, so the flow goes on.
        dialog.dismiss()
    }

    /**
     * createEncryptInfo builds an array from the cipher's IV and encryptStr. Its elements 0 and 1
     * plus the IV form the bind request, and null aborts through dispatch.
     */
    private fun startBind(position: String, bind: BiometricEncryptData, bindStatus: BiometricCheckBind.Response) {
        val iv = bind.initializationVector
        val encryptInfo = mBiometricViewModel.createEncryptInfo(iv, bindStatus.encryptStr)
        if (encryptInfo == null) {
            dispatch("srcEncrypt is null")
            return
        }
        val startBind = mBiometricViewModel.biometricBind(encryptInfo[0], encryptInfo[1], iv)
        startBind.observe(targetFragment) { resource ->
            when {
                Resource.isSuccessed(resource.status) && null != resource.data -> {
                    val data = resource.data
                    data?.let {
                        // The local record is written only when bindResult is true. The trace
                        // and toast below reflect that value, and dispatch follows for either.
                        if (it.bindResult) {
                            // The local row stores the IV and encrypted data, which is what later
                            // logins need to decrypt with the same key.
                            mBiometricViewModel.insertOrUpdateBiometricBind(userId,
                                    bind.initializationVector,
                                    bind.encryptData, "BIND_BIOMETRIC")
                        }
                        val biologyVerifyPage = BiometricTrace.biologyVerifyPage(
                                if (it.bindResult) "success" else "",
                                if (it.bindResult) "success" else "fail bindResult is false",
                                position)
                        AccountTrace.upload(biologyVerifyPage)
                        // dispatch runs with success false so the login-success toast is not
                        // shown. The toast right after shows the bind outcome instead.
                        dispatch("startBind result = ${it.bindResult}", false)
                        CustomToast.showToast(targetFragment.requireContext(),
                                targetFragment.getString(if (it.bindResult) R.string.ac_ui_finger_login_success
                                else R.string.ac_ui_no_finger_fail_tip))
                    }

                }
                // A server error gets a failure trace, dispatch and the failure toast, and writes
                // no local record.
                Resource.isError(resource.status) -> {
                    // 埋点
                    val biologyVerifyPage = BiometricTrace.biologyVerifyPage(
                            "",
                            "${resource.code}, ${resource.message}",
                            position)
                    AccountTrace.upload(biologyVerifyPage)
                    dispatch("startBind error ${resource.code}, ${resource.message}",
                            false)
                    CustomToast.showToast(targetFragment.requireContext(),
                            targetFragment.getString(R.string.ac_ui_no_finger_fail_tip))
                }
                else -> {
                }
            }
        }
    }

    /**
     * Logs msg and, only when success is true, shows the login-success toast. It then sets the
     * "biometric_logged_result" result with Bundle.EMPTY, so the listener learns only that the
     * flow ended, not how.
     */
    private fun dispatch(msg: String, success: Boolean = false) {
        UCLogUtil.w(TAG, msg)
        if (success) {
            CustomToast.showToast(targetFragment.requireContext(),
                    targetFragment.getString(R.string.ac_ui_login_success))
        }
        targetFragment.parentFragmentManager
                .setFragmentResult("biometric_logged_result", Bundle.EMPTY)
    }

    /**
     * The dialog is not cancelable, so it closes only through the Know button or the clickBack
     * listener, and both call dispatch.
     */
    private fun openBiometricFail(position: String, message: String, clickBack: DialogInterface.OnKeyListener) {
        val title = targetFragment.getString(R.string.ac_ui_no_finger_fail)
        val tip = targetFragment.getString(R.string.ac_ui_no_finger_fail_tip)
        val knowDialog = COUIAlertDialogBuilder(targetFragment.requireContext()).setTitle(title).setMessage(tip)
                .setNeutralButton(R.string.ac_ui_know) { dialog, _ ->
                    dialog.dismiss()
                    val page = BiometricTrace.tipsDialogBtn("fingerprint",
                            "know", message, position)
                    AccountTrace.upload(page)
                    dispatch("click is know")
                }.setCancelable(false).create()
        knowDialog.setOnKeyListener(clickBack)
        knowDialog.show()
    }

    /**
     * Only a BACK key on ACTION_UP dismisses the dialog, dispatches and returns true to consume
     * the event. A back press first sends ACTION_DOWN, which returns false, then ACTION_UP, which
     * ends the flow. Other keys return false.
     */
    private fun clickBack(position: String, openStatus: String) = DialogInterface.OnKeyListener { dialog, keyCode, event ->
        if (event.action != KeyEvent.ACTION_UP) {
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss()
            dispatch("$position click back")
            val page = BiometricTrace.tipsDialogBtn("fingerprint",
                    "cancel", openStatus, position)
            AccountTrace.upload(page)
            return@OnKeyListener true
        }
        false
    }

    /**
     * Soft input is hidden before the dialog appears. Cancel and Open share one click listener
     * that tells them apart by which, and the key listener is attached after show.
     */
    private fun openBiometricDialog(click: DialogInterface.OnClickListener,
                                    keyListener: DialogInterface.OnKeyListener) {
        val page = BiometricTrace.tipsDialogPage("fingerprint",
            "open", "biology_login_bind")
        AccountTrace.upload(page)
        KeyboardUtils.hideSoftInput(targetFragment.requireActivity())
        val title = targetFragment.getString(R.string.ac_ui_no_finger)
        val message = targetFragment.getString(R.string.ac_ui_no_finger_tip)
        val dialog = COUIAlertDialogBuilder(targetFragment.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ac_ui_open, click)
            .setNegativeButton(R.string.ac_ui_cancel, click)
            .setCancelable(false).create()
        dialog.show()
        dialog.setOnKeyListener(keyListener)
    }

    /**
     * Same dialog as openBiometricDialog apart from the change message and the
     * "biology_change_bind" trace label. The caller's listeners were built with reOpen so the
     * traces mark a rebind.
     */
    private fun changeBiometricDialog(displayBiometric: DialogInterface.OnClickListener, clickBack: DialogInterface.OnKeyListener) {
        val page = BiometricTrace.tipsDialogPage("fingerprint",
                "open", "biology_change_bind")
        AccountTrace.upload(page)
        KeyboardUtils.hideSoftInput(targetFragment.requireActivity())
        val title = targetFragment.getString(R.string.ac_ui_no_finger)
        val message = targetFragment.getString(R.string.ac_ui_finger_change)
        val dialog = COUIAlertDialogBuilder(targetFragment.requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ac_ui_open, displayBiometric)
                .setNegativeButton(R.string.ac_ui_cancel, displayBiometric)
                .setCancelable(false).create()
        dialog.show()
        dialog.setOnKeyListener(clickBack)
    }
}
