/*
 * Decides, as one link in a half-login handler chain, whether to show biometric one-key login.
 * doHandle synchronously checks the SDK level, enrolled fingerprints, a non-empty device id and
 * the "biometricEnabled" config, then starts observing login records. The rest runs asynchronously
 * through LiveData observers tied to targetFragment: dispatch, then dispatchNext, then
 * queryServerBind. Every rejection goes through nextProcessWrapper to the next handler. Success
 * publishes the server bind records to OneKeyViewModel and posts a "biometric_login" fragment
 * result.
 */
package com.platform.usercenter.observer

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver
import com.platform.usercenter.account.TechnologyUiTrace
import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.callback.IHalfLoginHandler
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.data.SelectAcBean
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.viewmodel.BiometricViewModel
import com.platform.usercenter.viewmodel.OneKeyViewModel

private const val TAG = "BiometricLoginObserver"

/**
 * Des 生物一键登录页初始化流程
 */
class BiometricLoginObserver(
    private val targetFragment: Fragment,
    private val factory: ViewModelProvider.Factory,
    nextHandler: IHalfLoginHandler
) : AbstractHalfLoginHandler(nextHandler) {

    /**
     * Scoped to the host activity, so other fragments using the same factory see the same instance
     * and its mRecord; requireActivity runs on first access, which needs an attached fragment.
     */
    private val oneKeyViewModel: OneKeyViewModel by lazy {
        ViewModelProviders.of(targetFragment.requireActivity(), factory)
            .get(OneKeyViewModel::class.java)
    }

    private val biometricViewModel: BiometricViewModel by lazy {
        ViewModelProviders.of(targetFragment.requireActivity(), factory)
            .get(BiometricViewModel::class.java)
    }

    private val acObserver: Observer<List<SelectAcBean>> by lazy {
        Observer<List<SelectAcBean>> {
            dispatch(it)
        }
    }

    /**
     * 分发处理
     *
     * @param res 登录记录
     */
    private fun dispatch(res: List<SelectAcBean>) {
        // 分发处理
        // 用户登录记录中为空
        if (res.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Repeating the SDK check keeps dispatchNext, which requires O, from running below it.
            nextProcessWrapper("login record is null")
        } else {
            val firstChoiceNo = res[0].ssoid
            // A failure to construct is treated as no biometric support: null sends dispatchNext
            // to its unsupported branch.
            val biometricFragmentObserver = try {
                BiometricFragmentObserver(targetFragment, "account_biometric")
            } catch (t: Throwable) {
                UCLogUtil.e(TAG, "biometric is not express")
                null
            }
            // 检查指纹是否变化
            dispatchNext(biometricFragmentObserver, firstChoiceNo, res)
        }
    }

    /**
     * 分发处理下一流程
     *
     * @param biometricFragmentObserver 生物识别检查, 不支持时为空
     * @param firstChoiceNo   第一个选择的id
     * @param res             登录记录
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun dispatchNext(
        biometricFragmentObserver: BiometricFragmentObserver?,
        firstChoiceNo: String?,
        res: List<SelectAcBean>
    ) {
        // 安全键变更错误码为-1000
        if (biometricFragmentObserver != null) {
            // 15: BIOMETRIC_STRONG
            val ret = biometricFragmentObserver
                .checkBiometricChange(firstChoiceNo, 15)
            // Only these two codes stop the flow here; any other result goes on to the local bind
            // query.
            if (ret == -1006) {
                nextProcessWrapper("biometric do not support")
            } else if (ret == -1000) {
                nextProcessWrapper("biometric has changed")
            } else {
                val queryBiometricBind = biometricViewModel.queryBiometricBindByType()
                queryBiometricBind.observe(targetFragment, Observer {
                    val biometricRecordList = it
                    if (!biometricRecordList.isNullOrEmpty()) {
                        // 本地已存在指纹绑定数据, 查询绑定接口，检查是否绑定了指纹
                        val groupHasFirstNo = biometricRecordList.any {
                            it.ssoid == firstChoiceNo
                        }
                        // Only the first login record must be bound locally, so records [A, B]
                        // with local binds [B] are rejected.
                        if (groupHasFirstNo) {
                            queryServerBind(res, biometricRecordList)
                        } else {
                            // 本地绑定指纹未包含登录页记录的第一个id
                            nextProcessWrapper("first user not bind biometric")
                        }
                    } else {
                        // 用户登录记录中第一个号码未进行生物登录绑定
                        nextProcessWrapper("local biometric not bind")
                    }
                })
            }
        } else {
            nextProcessWrapper("do not support biometric")
        }
    }

    /**
     * Every rejection goes through here: it logs msg, uploads it as the failure reason, then hands
     * control to the next handler.
     */
    private fun nextProcessWrapper(msg: String) {
        UCLogUtil.w(TAG, msg)
        val trace_failed_dimen = TechnologyUiTrace.biometricFail(msg, TAG)
        AccountTrace.upload(trace_failed_dimen)
        nextProcess()
    }

    private fun queryServerBind(
        res: List<SelectAcBean>,
        biometricRecordList: List<BindBiometric>
    ) {
        // 远程生物绑定状态更新
        // 1. 使用用户登录记录的id列表查询
        val bindArr = Array<String>(res.size) {
            ""
        }
        res.forEachIndexed { i, it ->
            bindArr[i] = it.ssoid
        }
        // 2. 查询生物登录是否可用
        val r = biometricViewModel.batchQueryBindStatus(bindArr, biometricRecordList)
        r.observe(targetFragment, Observer {
            // Statuses that are neither success nor error are ignored while waiting; a success
            // with null data does nothing.
            if (Resource.isSuccessed(it.status)) {
                // 刷新指纹绑定接口
                it.data?.let { serverRes ->
                    if (serverRes.bindInfo.isEmpty()) {
                        // 远程接口状态异常
                        nextProcessWrapper("local bind, but remote not bind")
                    } else {
                        // Only the first entry's bindStatus decides. Each bindInfo entry then
                        // takes countryCode from the login record at the same index, so bindInfo
                        // must be no longer than res.
                        if (serverRes.bindInfo[0].bindStatus) {
                            // 本地绑定，并且远程绑定。则允许进行用户指纹登录
                            serverRes.bindInfo.forEachIndexed { index, biometric ->
                                biometric.countryCode = res[index].countryCode
                            }
                            // Setting mRecord before posting the result lets the "biometric_login"
                            // listener read it; the empty bundle means the key alone is the
                            // signal.
                            oneKeyViewModel.mRecord.value = serverRes.bindInfo
                            val bundle = Bundle.EMPTY
                            targetFragment.parentFragmentManager.setFragmentResult("biometric_login", bundle)
                        } else {
                            nextProcessWrapper("batch result not bind")
                        }
                    }
                }
            } else if (Resource.isError(it.status)) {
                // 远程接口异常
                nextProcessWrapper("batch result ${it.code} ${it.message}")
            }
        })
    }

    /**
     * False means this handler declines outright; after true, falling back to the next handler
     * happens only asynchronously, through nextProcessWrapper.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun doHandle(): Boolean {
        // 检查sdk, 不支持SDK 26以下,返回
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            UCLogUtil.w(TAG, "biometric is support android O above or support class 3")
            return false
        }
        // 判断是否已录入指纹
        val biometricFragmentObserver = BiometricFragmentObserver(targetFragment, "finger_check")
        if (!biometricFragmentObserver.hasEnrolledFingerprints()) {
            return false
        }
        // 判断是否有设备信息
        try {
            // A throw from the provider lookup or getDeviceId is treated the same as an empty id.
            val deviceId = HtClient.get().componentService
                .getProvider(IAccountCoreProvider::class.java)
                .getDeviceId()
            if (TextUtils.isEmpty(deviceId)) {
                UCLogUtil.w(TAG, "deviceId is null")
                return false
            }
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e)
            return false
        }
        // 判断服务端是否打开生物一键登录功能
        val boolToBoolean = UcConfigManager.getInstance()
            .getValue("biometricEnabled", "true", String::class.java).toBoolean()
        if (!boolToBoolean) {
            UCLogUtil.w(TAG, "cloud config biometric false")
            return false
        }
        // 展示
        val queryOneKeyLoginRecord = oneKeyViewModel.queryBiometricLoginRecord()
        queryOneKeyLoginRecord.observe(targetFragment, acObserver)
        return true
    }
}
