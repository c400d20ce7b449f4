/*
 * Runs one of four blocking background jobs, chosen by kind, and casts the four Object arguments
 * differently in each branch. Kind 0 decrypts a biometric data key with a caller-supplied Cipher
 * and builds validate content. Kind 1 makes one QR login status check. Kind 2 fetches an SMS
 * random code. Any other kind downloads an image through Glide and stores its file path in shared
 * preferences. Each branch does crypto, network or download work on the calling thread, so callers
 * submit the task to an executor, as SmsUpLoginViewModel does. Results come back only through
 * LiveData postValue, ViewModel calls or preferences, never as a return value.
 */
package login.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContent;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContentResult;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;
import com.platform.account.sign.login.scan.bean.CheckQrCodeRequest;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.QrCodeStatus;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeRequest;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.widget.UserCenterHeadView;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;

import biometric3.BiometricValidateHelper;
import loginregister2.LoginRegisterErrors;
import app.util4.JsonUtils;
import log.LogUtil;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import account.prefs2.SharedPrefsHelper;
import app.login.report.LoginRegisterTrace;
import qrlogin.ScanViewModel;
import login.sms.SmsUpLoginViewModel;
import app.trace.AcTraceManager;
import app.verify.util.VerifyUtils;

/**
 * 登录任务，包含生物识别和扫码登录等
 * 1、生物识别获取密钥，加密生成验证内容；
 * 2、检查扫码登录状态；
 * 3、获取短码登录登录验证码；
 * 4、缓存头像背景图片路径；
 */
public final class LoginTask implements Runnable {

    // 任务类型，对应run()中的分支
    public final int kind;
    /**
     * The meaning and type of each argument depend on kind. Passing them in another order than the
     * branch expects gives a ClassCastException when run executes.
     */
    public final Object firstArg, secondArg, thirdArg, fourthArg;

    /**
     * Stores the arguments as given with no type check. All casting is deferred to run.
     */
    public LoginTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        firstArg = first;
        secondArg = second;
        thirdArg = third;
        fourthArg = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // fourthArg is cast without a check to a MutableLiveData of the result type. Only
                // the raw type is verified at runtime.
                ILoginRegisterStartParam loginSession = (ILoginRegisterStartParam) firstArg;
                AcBiometricBindData cipherInfo = (AcBiometricBindData) secondArg;
                Cipher cipher = (Cipher) thirdArg;
                MutableLiveData<AcBiometricValidateContentResult> result = (MutableLiveData<AcBiometricValidateContentResult>) fourthArg;
                // 上报trace日志
                Map<String, String> params = new HashMap<>(3);
                // The map is created with capacity 3 for its three entries and is wrapped
                // unmodifiable before it is handed to the trace call. Later events build a new map
                // rather than clearing this one.
                params.put("log_tag", "account_login_register");
                params.put("event_id", "bio_decrypt_key");
                params.put("type", "sdk");
                LoginRegisterTrace.traceChainEvent(loginSession, Collections.unmodifiableMap(params));

                // 解密得到DataKey
                String encryptData = cipherInfo.getEncryptData();
                // Starts empty, so a swallowed exception from Base64 decoding or from the cipher,
                // and a plaintext with no bytes, all reach the same failure check below.
                String decrypted = "";
                try {
                    byte[] encrypted = Base64.decode(encryptData, Base64.DEFAULT);
                    // The Cipher must already be initialised for decryption, otherwise doFinal
                    // throws and the branch reports decryptFail. new String decodes the bytes with
                    // the platform default charset.
                    decrypted = new String(cipher.doFinal(encrypted));
                } catch (Exception ignore) {
                }

                // isEmpty is true for both null and a zero-length string. The branch posts
                // decryptFail and returns before any encryption is tried.
                if (TextUtils.isEmpty(decrypted)) {
                    // 解密失败
                    account.nearlog.AccountUtils.logInfoWithSource("BiometricLoginViewModel", loginSession.getSourceInfo(), "createValidateContent error: decrypt failed");
                    // 上报trace日志
                    params = new HashMap<>(3);
                    params.put("log_tag", "account_login_register");
                    params.put("event_id", "bio_decrypt_key_error");
                    params.put("type", "error");
                    LoginRegisterTrace.traceChainEvent(loginSession, Collections.unmodifiableMap(params));
                    result.postValue(AcBiometricValidateContentResult.fail(LoginRegisterErrors.decryptFail));
                    return;
                }

                // 上报trace日志
                params = new HashMap<>(3);
                params.put("log_tag", "account_login_register");
                params.put("event_id", "bio_encrypt_param");
                params.put("type", "sdk");
                LoginRegisterTrace.traceChainEvent(loginSession, Collections.unmodifiableMap(params));
                // Encrypts the decrypted data key using the source info and the binding's stored
                // IV. This branch treats a null result as encryption failure.
                AcBiometricValidateEncryptInfo encryptInfo = BiometricValidateHelper
                        .createValidateEncryptInfo(loginSession.getSourceInfo().getSourceInfo(),
                                cipherInfo.getInitializationVector(), decrypted);
                if (encryptInfo == null) {
                    // 加密失败
                    account.nearlog.AccountUtils.logInfoWithSource("BiometricLoginViewModel", loginSession.getSourceInfo(), "createValidateContent error: encrypt failed");
                    result.postValue(AcBiometricValidateContentResult.fail(LoginRegisterErrors.encryptValidateKeyFail));
                    return;
                }

                // 加密成功
                String iv = Base64.encodeToString(cipherInfo.getInitializationVector(), Base64.DEFAULT);
                // Bundles the encoded IV, the encrypted license and key from the helper, and the
                // ssoid of the stored biometric binding.
                AcBiometricValidateContent metaData = new AcBiometricValidateContent(iv,
                        encryptInfo.getEncryptLicense(), encryptInfo.getEncryptKey(), cipherInfo.getSsoid());
                // 上报trace日志内容
                String ek = encryptInfo.getEncryptKey();
                String el = encryptInfo.getEncryptLicense();
                // Capacity 9 covers the eight entries put below. bio_ed carries the Base64
                // ciphertext exactly as read from the binding.
                params = new HashMap<>(9);
                params.put("log_tag", "account_login_register");
                params.put("event_id", "bio_encrypt_param");
                params.put("method_id", "bio_encrypt_param_with_data");
                params.put("type", "sdk");
                params.put("iv", iv);
                params.put("ek", ek);
                params.put("el", el);
                params.put("bio_ed", encryptData);
                LoginRegisterTrace.traceChainEvent(loginSession, Collections.unmodifiableMap(params));
                // Success is posted only after the trace event has been recorded. The return ends
                // run, just as break would.
                result.postValue(AcBiometricValidateContentResult.success(metaData));
                return;
            case 1:
                // One call of this branch is one poll. The ViewModel's checkResult carries the
                // status seen on earlier polls, and qid names the QR code being checked.
                ScanViewModel viewModel = (ScanViewModel) firstArg;
                AcSourceInfo qrLoginInfo = (AcSourceInfo) secondArg;
                LoginRegisterSourceInfo sourceInfo = (LoginRegisterSourceInfo) thirdArg;
                String qid = (String) fourthArg;
                AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
                // 上报trace日志内容
                params = new HashMap<>(3);
                params.put("log_tag", "account_login_register");
                params.put("event_id", "check_qr_req");
                params.put("type", "network");
                // Trace events are keyed to the QR login source info in secondArg, while the
                // network call below uses the source info in thirdArg.
                traceManager.recordEvent(qrLoginInfo, null, Collections.unmodifiableMap(params));

                // 去请求checkQrCode状态
                CheckQrCodeRequest request = new CheckQrCodeRequest(qid);
                RetrofitCallHelper callHelper = RetrofitCallHelper.InstanceHolder.INSTANCE;
                // executeWithInfo returns the response directly, so this call blocks the executing
                // thread until the request completes.
                AcNetResponse response = callHelper.executeWithInfo(
                        callHelper.createService(LoginRegisterNetService.class).checkQrCode(request),
                        sourceInfo.getSourceInfo());

                // 上报trace日志内容
                String tsMs = response.isSuccess() + "";
                params = new HashMap<>(4);
                params.put("log_tag", "account_login_register");
                params.put("event_id", "check_qr_resp");
                params.put("type", "network");
                params.put("result", tsMs);
                traceManager.recordEvent(qrLoginInfo, null, Collections.unmodifiableMap(params));

                // 获取上一次轮询结果
                CheckQrCodeUIStatus lastResult = viewModel.checkResult.getValue();
                QrCodeStatus lastStatus = lastResult != null ? lastResult.getPageStatus() : null;

                // 处理这次轮询结果
                if (response.isSuccess()) {
                    CheckQrCodeResult netResult = (CheckQrCodeResult) response.getData();
                    QrCodeStatus currentStatus = null;
                    try {
                        // valueOf throws for a name that is not a QrCodeStatus constant, or for
                        // null. The exception is swallowed and currentStatus stays null, so none
                        // of the status checks below fire.
                        currentStatus = QrCodeStatus.valueOf(netResult.getQrCodeStatus());
                    } catch (Exception ignore) {
                    }
                    // 更新轮询状态
                    if (currentStatus != null && !currentStatus.equals(lastStatus)) {
                        viewModel.checkResult.postValue(new CheckQrCodeUIStatus(netResult, currentStatus));
                    }

                    // 判断轮询状态
                    if (currentStatus == QrCodeStatus.CONFIRMED) {
                        // 已授权
                        viewModel.cancelSendTimer();
                    } else if (currentStatus == QrCodeStatus.CANCELED_AUTHORIZE) {
                        // 取消授权
                        viewModel.cancelSendTimer();
                        viewModel.generateResult.postValue(new UIStatus<>(UIStatus.Status.ERROR));
                    }
                } else {
                    // Only this failure code changes state. Any other failed response leaves the
                    // status, generateResult and the timer untouched.
                    if (response.getCode() == 2310503) {
                        // 轮询中二维码过期
                        if (!Objects.equals(lastStatus, QrCodeStatus.TIMEOUT)) {
                            viewModel.checkResult.postValue(new CheckQrCodeUIStatus(QrCodeStatus.TIMEOUT));
                            viewModel.generateResult.postValue(new UIStatus<>(UIStatus.Status.ERROR));
                        }
                        viewModel.cancelSendTimer();
                    }
                }
                break;
            case 2:
                // The order of these casts matches the argument order used by
                // SmsUpLoginViewModel.requestSmsRandCode.
                SmsUpLoginViewModel viewModel2 = (SmsUpLoginViewModel) firstArg;
                String requestText = (String) secondArg;
                String optText = (String) thirdArg;
                LoginRegisterSourceInfo sourceInfo1 = (LoginRegisterSourceInfo) fourthArg;
                // 构建短信验证码请求
                AcSmsRandCodeRequest requestBean = new AcSmsRandCodeRequest(requestText, optText);
                AcTraceManager traceManager2 = AcTraceManager.InstanceHolder.INSTANCE;
                // 上报轨迹日志
                params = new HashMap<>(3);
                params.put("log_tag", "account_login_register");
                params.put("event_id", "smsup_randcode_request");
                params.put("type", "network");
                // Both the request event and the result events below are recorded against the same
                // source info that the network call uses.
                traceManager2.recordEvent(sourceInfo1.getSourceInfo(), null, Collections.unmodifiableMap(params));

                // 执行短信验证码请求
                RetrofitCallHelper callHelper2 = RetrofitCallHelper.InstanceHolder.INSTANCE;
                AcNetResponse response2 = callHelper2.executeWithInfo(
                        callHelper2.createService(LoginRegisterNetService.class).getSmsRandCode(requestBean),
                        sourceInfo1.getSourceInfo());
                // Success needs a successful response with non-null data, so a successful response
                // with no body is handled as a failure and posts null.
                if (response2.isSuccess() && response2.getData() != null) {
                    traceManager2.recordEvent(sourceInfo1.getSourceInfo(), null, VerifyUtils.buildSmsRandCodeLog("success", "", ""));
                    viewModel2.smsRandCodeResult.postValue((AcSmsRandCodeResponse) response2.getData());
                } else {
                    // The log line records the response code, the net message and the error
                    // serialised to JSON, all tagged with the ViewModel's name.
                    account.nearlog.AccountUtils.logInfoWithSource("SmsUpLoginViewModel", sourceInfo1,
                            "getSmsRandCode fail code = " + response2.getCode()
                                    + "msg = " + response2.getNetMessage() + "ErrorMsg = "
                                    + JsonUtils.toJson(response2.getError()));
                    traceManager2.recordEvent(sourceInfo1.getSourceInfo(), null,
                            VerifyUtils.buildSmsRandCodeLog("fail", response2.getCode() + "", response2.getNetMessage()));
                    // Observers of smsRandCodeResult must treat null as the failure signal,
                    // because no error object is posted.
                    viewModel2.smsRandCodeResult.postValue(null);
                }
                break;
            default:
                // This branch is reached by every kind other than 0, 1 and 2. These casts run
                // outside the try below, so a wrong argument type is not caught there.
                UserCenterHeadView owner = (UserCenterHeadView) firstArg;
                Context context = (Context) secondArg;
                String url = (String) thirdArg;
                String uid = (String) fourthArg;
                try {
                    // downloadOnly fetches the url into Glide's cache, and get() blocks until the
                    // file is ready, which keeps this branch off the main thread.
                    RequestManager requestManager = Glide.with(context);
                    File file = requestManager.downloadOnly().load(url).submit().get();
                    String path = file.getAbsolutePath();
                    // The key is per uid, e.g. uid "42" gives "dranoro_bg_glide_cache_path_42". It
                    // is written through the owner's context, not the passed one.
                    SharedPrefsHelper.put(owner.getContext(),
                            "dranoro_bg_glide_cache_path_" + uid, path);
                } catch (Exception e) {
                    // A download error or an interruption is logged only as a warning, and no path
                    // is written for that uid.
                    LogUtil.logWarningTagged("UserCenterHeadView", "save glide cache path fail.");
                }
        }
    }
}
