/*
 * Runs one step of a login guidance chain that offers to turn on biometric login, and reports back
 * through ChainCallback. process rules out cases that need no prompt, then starts a local check
 * for changed biometrics; BiometricChangeCallback brings its result to onCheckBiometricChange,
 * which starts a server bind-status query whose answer reaches onCheckRemoteBindStatusEnd through
 * RemoteBindStatusCallback. If the account is unbound, a dialog asks the user, and accepting leads
 * through onOpenClick and onBiometricAuthResult to a remote bind handled in onBindRemoteEnd. The
 * presenter keeps no state of its own: each stage passes its context to the next through the
 * listener objects, and every onFinish call here reports success, errors included.
 */
package account.guidance;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.data.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.biometric.data.PromptInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

import app.agreement.CancelClickListener;
import biometric3.BiometricValidateHelper;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import app.executor.AppExecutors;
import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import loginregister2.LoginRegisterErrors;
import app.trace.AcTraceManager;
import app.common.ui.KeyboardUtils;
import app.common.ui.ToastUtils;
import userinfo.InsertUserInfoRunnable;
import account.nearlog.AccountUtils;
import com.platform.account.third.api.interfaces.IBiometricApi;
import guidance.BindBiometricTask;
import guidance.CheckBindStatusTask;
import guidance.CheckBiometricChangeTask;
import guidance.GuidanceViewModel;
import guidance.InsertBiometricTask;

/**
 * * ***** Description ***** <需求描述：支持生物识别业务逻辑处理，把处理结果通过chain返回>
 */
public class BiometricGuidePresenter implements ChainStep {
    /**
     * Log tag for this step. getName returns the same text as a separate literal.
     */
    private static final String TAG = "AcBiometricGuidePresenter";

    public BiometricGuidePresenter() {
    }

    @Override
    public void process(Object param, Object data, ChainCallback callback) {
        AcGuidanceContext guidanceContext = (AcGuidanceContext) param;
        GuidanceViewModel guidanceData = (GuidanceViewModel) data;
        AccountUtils.logDebug(TAG, "AcBiometricGuidePresenter onDoHandle");
        FragmentActivity activity = guidanceContext.mActivity;
        AcGuidanceParam guidanceParam = guidanceData.guidanceParam;
        LoginRegisterSourceInfo sourceInfo = guidanceParam.sourceInfo;
        // Without source info there is no AcSourceInfo to trace against. The error event is
        // therefore recorded against the unknown source, and the chain continues with success.
        if (sourceInfo == null) {
            AccountUtils.logInfo(TAG, "guideBiometric error: source info is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(AcSourceInfo.getUnknownSource(), null,
                    (Map) util.AccountUtils.bioGuideErrorEvent("source info is null"));
            callback.onFinish(LoginRegisterErrors.success);
            return;
        }
        // Plain source used for this step's trace events. sourceInfo, the login-side wrapper, is
        // what the log helpers take.
        AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
        // In every MapStringOutlines.newMapWithTwoEntries call here, the leading number equals the final entry count of the map.
        // Keep it in step when adding entries: 3 here, with "type" added.
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id",
                "bio_guide_start");
        // The start event is recorded before the biometric-type and support checks, so every exit
        // after this point has a matching start event.
        map.put("type", "background");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
        // The log text states the bind time is updated. The work is queued on diskIO with the
        // ssoid and the value 3, and the step finishes without waiting for it.
        if (LoginRegisterTypeId.BIOMETRIC.getType().equals(guidanceParam.getLoginRegisterTypeId())) {
            AccountUtils.logDebugWithSource(TAG, sourceInfo, "biometric login, update bind time");
            String ssoId = guidanceParam.ssoid;
            AppExecutors.Holder.instance.diskIO
                    .execute(new com.garberex.appcompat.checkbox.MultiTaskRunnable(ssoId, acSourceInfo, 3));
            callback.onFinish(LoginRegisterErrors.success);
            return;
        }
        // 15 is the same value later passed to setAllowedAuthenticators in onOpenClick, so support
        // is checked for the same authenticator set the prompt will request.
        if (!BiometricValidateHelper.isSupportBiometric(activity, 15)) {
            AccountUtils.logInfoWithSource(TAG, sourceInfo, "guideBiometric error: android version not suppport");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null,
                    (Map) util.AccountUtils.bioGuideErrorEvent("version not suppport"));
            callback.onFinish(LoginRegisterErrors.success);
            return;
        }
        String ssoid = guidanceParam.ssoid;
        HashMap startMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_guide", "event_id",
                "bio_check_change_start");
        startMap.put("type", "sdk");
        startMap.put("ssoid", ssoid);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null,
                Collections.unmodifiableMap(startMap));
        // The check runs asynchronously. Observing with the activity ties delivery to its
        // lifecycle: the result arrives on the main thread while the activity is started, and the
        // observer is removed when the activity is destroyed.
        new CheckBiometricChangeTask(guidanceData, activity, ssoid).getLiveData()
                .observe(activity, new BiometricChangeCallback(this, acSourceInfo, sourceInfo, guidanceData, activity,
                        guidanceParam, callback));
    }

    @Override
    public void resume(Object param, Object data, ChainCallback callback) {
        AcGuidanceContext guidanceContext = (AcGuidanceContext) param;
        GuidanceViewModel guidanceData = (GuidanceViewModel) data;
    }

    /**
     * 检测指纹识别是否被修改
     * @param sourceInfo source信息
     * @param loginSourceInfo 登录的source信息
     * @param guidanceData viewModel数据
     * @param activity activity
     * @param guidanceParam guidanceParam
     * @param callback 回调
     * @param isChange 指纹是否修改
     */
    void onCheckBiometricChange(AcSourceInfo sourceInfo, LoginRegisterSourceInfo loginSourceInfo,
                                GuidanceViewModel guidanceData, FragmentActivity activity,
                                AcGuidanceParam guidanceParam, ChainCallback callback, Boolean isChange) {
        String responseBody = "";
        try {
            // Example: isChange true produces the trace body {"isChange":true}.
            responseBody = new JSONObject().put("isChange", isChange).toString();
        } catch (JSONException e) {
            // 序列化失败时上报空串
        }
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_guide", "event_id",
                "bio_check_change_end");
        map.put("type", "sdk");
        map.put("responseBody", responseBody);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        AccountUtils.logDebugWithSource(TAG, loginSourceInfo, "checkBiometricChange " + isChange);
        // The stale binding is removed on diskIO. The remote check below does not wait for it.
        if (isChange) {
            String ssoid = guidanceParam.ssoid;
            AppExecutors.Holder.instance.diskIO.execute(new InsertUserInfoRunnable(activity, sourceInfo, ssoid, 1));
        }
        String ssoid = guidanceParam.ssoid;
        // Built directly with capacity 4 for its four entries, instead of through the helper used
        // for the other trace maps.
        HashMap<String, String> remoteMap = new HashMap<>(4);
        remoteMap.put("log_tag", "account_login_guide");
        remoteMap.put("event_id", "bio_check_remote_start");
        remoteMap.put("type", "network");
        remoteMap.put("ssoid", ssoid);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                Collections.unmodifiableMap(remoteMap));
        // Observed against the activity lifecycle as in process. isChange travels in
        // RemoteBindStatusCallback so the next stage can choose the scene, the extra and the
        // message.
        new CheckBindStatusTask(guidanceData, sourceInfo, ssoid).getLiveData()
                .observe(activity, new RemoteBindStatusCallback(this, loginSourceInfo, sourceInfo, callback, isChange,
                        activity, guidanceData, guidanceParam));
    }

    /**
     * 检测远程绑定状态end
     * @param loginSourceInfo loginSource信息
     * @param sourceInfo acSource信息
     * @param callback 回调
     * @param isChange 是否修改生物识别
     * @param activity 活动
     * @param response 响应
     * @param guidanceData guidanceData
     * @param guidanceParam guidanceParam
     */
    void onCheckRemoteBindStatusEnd(LoginRegisterSourceInfo loginSourceInfo, AcSourceInfo sourceInfo,
                                    ChainCallback callback, Boolean isChange, FragmentActivity activity,
                                    AcBiometricCheckBindResponse response, GuidanceViewModel guidanceData,
                                    AcGuidanceParam guidanceParam) {
        // A null answer is recorded as an error for tracing only, and the chain still continues
        // with success.
        if (response == null) {
            AccountUtils.logInfoWithSource(TAG, loginSourceInfo, "checkRemoteBindStatus is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                    (Map) util.AccountUtils.bioCheckRemoteErrorEvent("checkRemoteBindStatus is null"));
            callback.onFinish(LoginRegisterErrors.success);
            return;
        }
        // Already bound on the server: there is nothing to offer, and no error event is recorded.
        if (response.bindStatus) {
            AccountUtils.logDebugWithSource(TAG, loginSourceInfo, "checkRemoteBindStatus already bind");
            callback.onFinish(LoginRegisterErrors.success);
            return;
        }
        // Without encryptStr nothing can be passed to the cipher after authentication, so the
        // dialog is not shown.
        if (TextUtils.isEmpty(response.encryptStr)) {
            AccountUtils.logInfoWithSource(TAG, loginSourceInfo, "checkRemoteBindStatus encryptStr is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                    (Map) util.AccountUtils.bioCheckRemoteErrorEvent("encryptStr is null"));
            callback.onFinish(LoginRegisterErrors.success);
            return;
        }
        // Example: isChange true gives scene "biology_change_bind", extra "reOpen" and the
        // changed-fingerprint message. False gives "biology_login_bind", "open" and the
        // no-fingerprint message.
        String scene = isChange ? "biology_change_bind" : "biology_login_bind";
        String extraString = isChange ? "reOpen" : "open";
        int messageId = isChange ? R.string.ac_string_ui_finger_change : R.string.ac_string_ui_no_finger_tip;

        // Trace events from here use the source taken again from guidanceParam.sourceInfo. process
        // derived the sourceInfo argument by the same getSourceInfo call on that object.
        AcSourceInfo guidanceSourceInfo = guidanceParam.sourceInfo.getSourceInfo();
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_guide", "event_id",
                "bio_tip_dialog");
        map.put("type", "view");
        map.put("scene", scene);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(guidanceSourceInfo, null,
                Collections.unmodifiableMap(map));
        KeyboardUtils.hideKeyboard(activity);
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomWarning);
        builder.setTitle(R.string.ac_string_ui_no_finger);
        builder.setMessage(messageId);
        builder.setPositiveButton(R.string.ac_string_ui_open, new BiometricGuideOnClickListener(this,
                guidanceSourceInfo, response, scene, extraString, activity, callback, guidanceData, guidanceParam));
        builder.setNegativeButton(R.string.ac_string_ui_cancel,
                new CancelClickListener(this, guidanceSourceInfo, guidanceParam, callback, 1));
        // Not cancelable, so the dialog closes only through its two buttons or CancelKeyListener,
        // each of which moves the chain on.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.show();
        // The key listener is attached after show(). From then on, a back press records a cancel
        // event, dismisses the dialog and finishes the step.
        dialog.setOnKeyListener(new CancelKeyListener(this, guidanceSourceInfo, callback));
    }

    /**
     * Runs when the user accepts the dialog. It records the click and builds a prompt that allows
     * authenticator value 15, the same value as the support check in process. It then asks the
     * biometric API to authenticate for this ssoid, and the result reaches onBiometricAuthResult
     * through BiometricOauthCallback.
     */
    void onOpenClick(AcSourceInfo sourceInfo, AcBiometricCheckBindResponse bindResponse, String scene,
                     FragmentActivity activity, ChainCallback callback, GuidanceViewModel guidanceData,
                     AcGuidanceParam guidanceParam) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                (Map) util.AccountUtils.bioTipDialogClickEvent("turn on"));
        AcSourceInfo guidanceSourceInfo = guidanceParam.sourceInfo.getSourceInfo();

        String tipText = activity.getString(R.string.ac_string_ui_biometric_login_tip);
        String negative = activity.getString(R.string.ac_string_ui_cancel);
        PromptInfo promptInfo = new PromptInfo.Builder().setTitle(tipText)
                .setNegativeButtonText(negative)
                .setAllowedAuthenticators(15)
                .build();
        IBiometricApi biometricApi = ThirdOauthManager.getInstance(activity).createBiometricApi();
        // If no biometric API can be created, the guide ends with success and records no trace
        // event.
        if (biometricApi == null) {
            AccountUtils.logDebugWithSource(TAG, guidanceParam.sourceInfo, "startVerifyFinger biometricApi is null");
            callback.onFinish(LoginRegisterErrors.success);
            return;
        }
        AccountUtils.logDebugWithSource(TAG, guidanceData.guidanceParam.sourceInfo, "startVerifyFinger");
        biometricApi.showBiometric(activity, guidanceParam.ssoid, promptInfo, false,
                new BiometricOauthCallback(this, guidanceData, activity, guidanceSourceInfo, callback, bindResponse,
                        guidanceParam, scene));
    }

    /**
     * 处理指纹授权结果
     * @param response oauth 响应
     * @param guidanceData data
     * @param activity activity
     * @param sourceInfo source info
     * @param callback callback
     * @param bindResponse bindResponse
     * @param guidanceParam guidanceParam
     */
    void onBiometricAuthResult(ThirdOauthResponse response, GuidanceViewModel guidanceData, FragmentActivity activity,
                               AcSourceInfo sourceInfo, ChainCallback callback,
                               AcBiometricCheckBindResponse bindResponse, AcGuidanceParam guidanceParam) {
        // Branches are tested in this order: -1000, then isSuccess, then 13 or 10, then any code
        // other than -1005, which shows the failure dialog. Code -1005 takes no branch in this
        // method.
        int code = response.getCode();
        if (code == -1000) {
            // Queued on diskIO with activity, sourceInfo and the value 3. The step finishes with
            // success without waiting for it.
            AppExecutors.Holder.instance.diskIO.execute(new androidx.appcompat.app.s_2(activity, sourceInfo, 3));
            callback.onFinish(LoginRegisterErrors.success);
        } else if (ThirdOauthResponse.isSuccess(code)) {
            BiometricBean biometricResponse = (BiometricBean) response.getData();
            // The cipher comes from the authenticated prompt. It is passed to s_2.j first, and its
            // IV is read afterwards; that IV is both sent with the bind and stored with
            // encryptedData.
            Cipher cipher = biometricResponse.getCipher();
            String encryptData = bindResponse.encryptStr;
            HashMap keyMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id",
                    "bio_encrypt_key");
            keyMap.put("type", "sdk");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                    Collections.unmodifiableMap(keyMap));
            AccountUtils.logDebug("AcGuidanceViewModel", "encryptData");
            String encryptedData = androidx.lifecycle.s_2.j(cipher, encryptData);
            // A null result stops the bind, records bio_encrypt_key_error, and still finishes with
            // success.
            if (encryptedData == null) {
                AccountUtils.logDebugWithSource(TAG, guidanceParam.sourceInfo, "startVerifyFinger encryptData is null");
                HashMap<String, String> errorMap = new HashMap<>(3);
                errorMap.put("log_tag", "account_login_guide");
                errorMap.put("event_id", "bio_encrypt_key_error");
                errorMap.put("type", "error");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                        Collections.unmodifiableMap(errorMap));
                callback.onFinish(LoginRegisterErrors.success);
                return;
            }
            byte[] iv = cipher.getIV();
            AcSourceInfo guidanceSourceInfo = guidanceParam.sourceInfo.getSourceInfo();
            HashMap paramMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id",
                    "bio_encrypt_param");
            paramMap.put("type", "sdk");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(guidanceSourceInfo, null,
                    Collections.unmodifiableMap(paramMap));
            // The server's encryptStr (encryptData) goes into the encrypt info here, not the
            // cipher output. The cipher output (encryptedData) is only carried forward for local
            // storage after a successful bind.
            AcBiometricValidateEncryptInfo encryptInfo = BiometricValidateHelper.createValidateEncryptInfo(
                    guidanceSourceInfo, iv, encryptData);
            if (encryptInfo == null) {
                AccountUtils.logInfoWithSource(TAG, guidanceParam.sourceInfo,
                        "startBind createValidateEncryptInfo error");
                callback.onFinish(LoginRegisterErrors.success);
                return;
            }
            String licence = encryptInfo.getEncryptLicense();
            String key = encryptInfo.getEncryptKey();
            // The bind request sends the IV plus the licence and key from the encrypt info. Its
            // LiveData result goes to onBindRemoteEnd via BiometricBindCallback, which also
            // carries iv and encryptedData.
            BindBiometricTask task = new BindBiometricTask(guidanceData, iv, guidanceSourceInfo, licence, key);
            task.getLiveData().observe(activity,
                    new BiometricBindCallback(this, guidanceSourceInfo, guidanceData, guidanceParam, iv,
                            encryptedData, callback, activity));
        } else if (code == 13 || code == 10) {
            callback.onFinish(LoginRegisterErrors.success);
        } else if (code != -1005) {
            // This dialog offers only an acknowledge button. That button and the back key both
            // record a trace event, dismiss the dialog and finish with success.
            CancelKeyListener keyListener = new CancelKeyListener(this, sourceInfo, callback);
            COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomWarning);
            builder.setTitle(R.string.ac_string_ui_no_finger_fail);
            builder.setMessage(R.string.ac_string_ui_no_finger_fail_tip);
            builder.setNeutralButton(R.string.ac_string_ui_know, new KnowClickListener(this, sourceInfo, callback));
            builder.setCancelable(false);
            Dialog dialog = builder.create();
            // Here the key listener is set before show(), unlike on the bind prompt dialog.
            dialog.setOnKeyListener(keyListener);
            dialog.show();
        }
    }

    /**
     * 绑定远程结束回调
     * @param sourceInfo source
     * @param guidanceData 数据
     * @param guidanceParam 登录参数
     * @param iv iv
     * @param encryptedData 加密数据
     * @param callback 回调
     * @param activity activity
     * @param response 响应
     */
    void onBindRemoteEnd(AcSourceInfo sourceInfo, GuidanceViewModel guidanceData, AcGuidanceParam guidanceParam,
                         byte[] iv, String encryptedData, ChainCallback callback, FragmentActivity activity,
                         AcNetResponse response) {
        // Example: a failed response with code 500 records result_id "fail" and error_code "500",
        // and its net message is copied as-is into error_msg.
        String resultId = response.isSuccess() ? "success" : "fail";
        String netMessage = response.getNetMessage();
        String errorCode = String.valueOf(response.getCode());
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_guide", "event_id",
                "bio_bind_remote_end");
        map.put("type", "network");
        map.put("result_id", resultId);
        map.put("error_msg", netMessage);
        map.put("error_code", errorCode);
        // The IV and encryptedData are stored only when the response succeeded. Both branches finish
        // with success and differ only in the toast.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        if (response.isSuccess()) {
            String ssoid = guidanceParam.ssoid;
            // Submitted to diskIO, with the returned Future ignored. The step finishes before the
            // insert completes.
            AppExecutors.Holder.instance.diskIO
                    .submit(new InsertBiometricTask(ssoid, "biometrics", iv, encryptedData, 0));
            callback.onFinish(LoginRegisterErrors.success);
            ToastUtils.show(activity, activity.getString(R.string.ac_string_ui_finger_login_success));
        } else {
            callback.onFinish(LoginRegisterErrors.success);
            ToastUtils.show(activity, activity.getString(R.string.ac_string_ui_no_finger_fail_tip));
        }
    }

    /**
     * Called by CancelKeyListener after it has dismissed the dialog. It ends the step with
     * success, the same as onKnownClick.
     */
    void onCancelClick(ChainCallback callback) {
        callback.onFinish(LoginRegisterErrors.success);
    }

    void onKnownClick(ChainCallback callback) {
        callback.onFinish(LoginRegisterErrors.success);
    }

    @Override
    public String getName() {
        return "AcBiometricGuidePresenter";
    }
}
