/*
 * A Runnable whose run picks one of three tasks by c, casting d and q to the types that task
 * needs. Case 1 clears the stored biometric bindings and their keys. Case 2 turns a cached traffic
 * bean into a phone fetch task. Any other value restarts the camera preview and decoding. Callers
 * must pass d and q that match c, or the casts throw ClassCastException.
 */
package androidx.lifecycle

import android.content.Context
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.db.biometric.AcBiometricDbManager
import com.platform.account.db.biometric.tables.AcBiometricBindData
import com.platform.account.sign.chain.component.ILoginRegisterStartParam
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper
import com.platform.account.sign.login.traffic.bean.AcTrafficBean
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult
import com.platform.account.zxing.CaptureActivityHandler
import com.platform.account.third.api.ThirdOauthManager
import camera.AutoFocusManager
import camera.CameraManager
import loginregister2.LoginRegisterErrors
import account.nearlog.AccountUtils
import login.traffic.TrafficLocalCacheHelper
import app.executor.AppExecutors
import traffic.login.FetchPhoneTask
import traffic.login.TrafficLoginViewModel
import account.prefs2.SharedPrefsHelper

class g_2 constructor(
    @JvmField val d: Any, @JvmField val q: Any, @JvmField val c: Int): Runnable {
    override fun run() {
        when (c) {
            1 -> {
                val context = d  as Context
                val sourceInfo = q as AcSourceInfo
                // The removed bind list is used twice: once for tracing and once for deleting each
                // record's key by ssoid.
                val bindDataList = AcBiometricDbManager.removeBiometricBindList("biometrics")
                AcBiometricTraceHelper.removeAllBindRecords(true,sourceInfo, bindDataList)
                // createBiometricApi may return null; the safe call then skips key removal,
                // although the records are already removed.
                val biometricApi = ThirdOauthManager.getInstance(context).createBiometricApi()
                for (biometricBindData: AcBiometricBindData in bindDataList) {
                    biometricApi?.removeKey(biometricBindData.ssoid)
                }
            }
            2 ->{
                val trafficLoginViewModel = d as TrafficLoginViewModel
                val startParam = q as ILoginRegisterStartParam
                //流量登录
                val trafficBean: AcTrafficBean? = TrafficLocalCacheHelper.InstanceHolder.instance.getTrafficBean(trafficLoginViewModel.getApplication(), null, startParam)
                // A missing cached bean is reported through phoneResult as a trafficPreTokenFail
                // error result; postValue allows this to run off the main thread.
                if (trafficBean == null) {
                    AccountUtils.logInfoWithParam("TrafficLoginViewModel", startParam, "startPreToken get preToken fail acTrafficBean = null")
                    //非法，回调失败
                    trafficLoginViewModel.phoneResult.postValue(AcTrafficPreTokenAndFetchResult.getErrorResult(LoginRegisterErrors.trafficPreTokenFail))
                } else {
                    val accessToken: String = trafficBean.accessToken
                    val accessCode: String = trafficBean.accessCode
                    val authCode: String = trafficBean.authCode
                    val operator: String = trafficBean.operator
                    val startSourceInfo: LoginRegisterSourceInfo = startParam.sourceInfo
                    val operatorType: String = trafficBean.operatorType
                    // The fetch is queued on the io executor. The prefs entry keyed by
                    // traffic_bean_key plus subscriberId is removed right after submitting,
                    // without waiting for the fetch.
                    AppExecutors.Holder.instance.ioExecutor.execute(FetchPhoneTask(trafficLoginViewModel, accessToken, accessCode, authCode, operator, startParam, startSourceInfo, operatorType))
                    SharedPrefsHelper.remove(trafficLoginViewModel.getApplication(), "traffic_bean_key" + trafficBean.subscriberId)
                }
            }
            else ->{
                val captureActivityHandler = d as CaptureActivityHandler
                val cameraManager = q as CameraManager
                // Locking cameraManager makes the previewing check and its update atomic for other
                // code that syncs on the same object. Preview starts only when a camera is open
                // and not already previewing.
                synchronized(cameraManager) {
                    val openCamera = cameraManager.openCamera
                    if (openCamera != null && !cameraManager.previewing) {
                        openCamera.camera.startPreview()
                        cameraManager.previewing = true
                        cameraManager.autoFocusManager = AutoFocusManager(openCamera.camera)
                    }
                }
                // This runs outside the lock, and it runs even when preview was not started.
                captureActivityHandler.restartPreviewAndDecode()
            }
        }
    }
}
