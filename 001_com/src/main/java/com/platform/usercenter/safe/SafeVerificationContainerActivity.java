/*
 * Runs a security verification on behalf of a caller that sends a request entity holding a
 * messenger, an operate key and a request code. After checking that request, it fetches the
 * verification status using the account token. The reply decides the next step: query the validate
 * result at once, show a dialog, or hand off to SafeVerificationMainActivity. Dialog progress
 * comes back as EventBus events on the main thread, and a token-refresh channel observed while
 * resumed reruns the status query. Most outcomes are written into the shared verifyResult, sent to
 * the caller's messenger, and followed by a finish.
 */
package com.platform.usercenter.safe;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.safe.event.DialogValidateOperateEvent;
import com.platform.usercenter.safe.event.DialogValidateResultEvent;
import com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.trace.rumtime.RumTracer;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;

import channel.EventChannel;

import callback.ResponseCallback;

import java.util.List;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import router.ServiceRouter;

import network.NetworkUtils;

import verify.VerifyRequester;
import verify.VerifyResultDispatcher;

import dialog.VerifyDialogHelper;

/**
 * 安全验证调起主入口页面 负责流程： 1、验证具体流程编排 2、验证结果获取 <p>
 *
 * @see SafeVerificationMainActivity
 */
@Deprecated
public class SafeVerificationContainerActivity extends BaseCommonActivity {
    /**
     * Stays null until initData has validated the request, which is why the early failure path
     * prefers the request's own messenger when a request exists.
     */
    private Messenger messenger;
    private UCVerifyRequestEntity verifyRequest;
    /**
     * Shared result entity reused by every report; requestCode and operateKey are copied in once
     * validation passes, and the success path overwrites its outcome fields.
     */
    private UCVerifyResultEntity verifyResult;
    /**
     * 对话框相关
     */
    private VerifyDialogHelper dialogHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so they are already set when the base activity
        // initialises.
        themeStyle = android.R.color.transparent;
        transparentStatusBar = true;
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // Starts out holding the cancel message and cancel code, so it has readable content even
        // before any step updates it.
        verifyResult = new UCVerifyResultEntity("", "", false,
                getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel), "",
                "VERIFY_RESULT_CODE_CANCEL");
        // Reading a parcelable extra can throw on malformed input; swallowing it leaves
        // verifyRequest null, which the check below treats as bad input.
        try {
            verifyRequest = getIntent()
                    .getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
        } catch (Exception e) {
            // nothing
        }
        // The messenger, operate key and request code are all required; if any is missing, failure
        // is reported and the page closes without any network call.
        if (verifyRequest == null
                || verifyRequest.messenger == null
                || TextUtils.isEmpty(verifyRequest.operateKey)
                || TextUtils.isEmpty(verifyRequest.requestCode)) {
            VerifyResultDispatcher.sendFail("传入参数异常", verifyResult,
                    verifyRequest != null ? verifyRequest.messenger : messenger);
            finishWithAnimation();
            return;
        }
        RumTracer.Companion.getInstance().record(AcDiffTechnologyTrace.safeVerificationContainerInitData(verifyRequest.operateKey, verifyRequest.requestCode));
        // 设置安全验证请求的应用与应用信息，由调起方第三方客户端提供
        String appInfoKey = null;
        // The app info key is optional; a missing extra or a failed read passes null on to the
        // package manager.
        try {
            appInfoKey = getIntent().getStringExtra("extra_action_appinfo_key");
        } catch (Exception e) {
            // ignore
        }
        GlobalReqPackageManager.getInstance().setReqAppInfo(appInfoKey);

        // Copied only after validation, so every later report echoes the caller's own request code
        // and operate key.
        messenger = verifyRequest.messenger;
        verifyResult.requestCode = verifyRequest.requestCode;
        verifyResult.operateKey = verifyRequest.operateKey;
        dialogHelper = new VerifyDialogHelper();
        // Without a network, the connect error is reported at once instead of starting a request
        // that cannot succeed.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading(false);
            requestVerificationStatus();
        } else {
            VerifyResultDispatcher.sendFail(getString(R.string.ac_diff_error_connect), verifyResult, messenger);
            finishWithAnimation();
        }
    }

    /**
     * 过渡效果
     */
    private void finishWithAnimation() {
        finish();
        // The custom exit transition is applied only above API 23; older devices keep the default.
        if (Build.VERSION.SDK_INT > 23) {
            overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_zoom_fade_exit);
        }
    }

    private void requestVerificationStatus() {
        // Built before the token is known and handed to the requester, which invokes it with the
        // status reply.
        ResponseCallback<CommonResponse> callback = response -> {
            if (response == null) {
                VerifyResultDispatcher.sendFail(getString(R.string.ac_diff_dialog_net_error_title), verifyResult, messenger);
                finishWithAnimation();
                return;
            }
            // The cast assumes the reply data is a status result; a null data field falls through
            // to the failure branches below.
            SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult data =
                    (SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult) response.data;
            List<SafeGetVerificationStatusProtocol.Auth> authList;
            // 核对必要字段
            if (response.isSuccess()
                    && data != null
                    && !TextUtils.isEmpty(data.processToken)
                    && (authList = data.authList) != null) {
                // Continues if the user has already passed, or if at least one auth method is
                // offered. For example, isPassAuth false with an empty authList is reported as a
                // failure with the network error title.
                if (data.isPassAuth || authList.size() > 0) {
                    handleVerificationStatus(data);
                } else {
                    VerifyResultDispatcher.sendFail(getString(R.string.ac_diff_dialog_net_error_title), verifyResult, messenger);
                    finishWithAnimation();
                }
            } else if (3031 == response.getCode() || 3040 == response.getCode()) {
                // token失效的情况，跳转用户中心容器页面
                hideLoadingDialog();
                // No result is sent and the activity is not finished here; it stays open behind
                // the launched page.
                UserCenterContainerActivity.launch(this);
                return;
            } else {
                VerifyResultDispatcher.sendFail(response.getMessage(), verifyResult, messenger);
                finishWithAnimation();
            }
        };
        // The status request waits for the token LiveData, and each token it emits while this
        // activity is started sends another status request.
        ServiceRouter.getInstance().getService(IAccountProvider.class)
                .getAccountToken()
                .observe(this, cstr -> sendVerifyRequest(callback, cstr));
    }

	/**
     * 根据验证状态具体处理流程
     *
     * @param result 核验结果
     */
    private void handleVerificationStatus(SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result) {
        // A passed status skips the UI entirely and goes straight to validating with the process
        // token.
        if (result.isPassAuth) {
            validateWithToken(result.processToken);
        } else if (result.authList.size() > 0) {
            // 使用对话框
            if (verifyRequest.verifyInDialog && dialogHelper.supportsDialog(result)) {
                hideLoadingDialog();
                showVerifyDialog(result);
            } else { // 使用sdk内部安全验证流程
                launchVerifyMainActivity((result));
            }
        }
    }

    private void showVerifyDialog(SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result) {
        // Guarded because reshow events call this again, and EventBus rejects registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dialogHelper.showDialog(this, result);
    }

    private void launchVerifyMainActivity(SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result) {
        Intent intent = new Intent();
        intent.setClass(this, SafeVerificationMainActivity.class);
        // Forwards the status result and the original request, with the launch-container flag set
        // to false.
        intent.putExtra("intent_extra_safe_status_result", result);
        intent.putExtra(
                "KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST",
                verifyRequest);
        intent.putExtra(
                "intent_extra_safe_launch_container",
                false);
        startActivity(intent);
        // 启动动画
        overridePendingTransition(R.anim.heytap_push_up_enter, R.anim.nx_zoom_fade_exit);
        // This activity finishes without sending a result on this path.
        finish();
    }

    private void validateWithToken(String processToken) {
        final ResponseCallback<CommonResponse> callback = response -> handleValidateResult(response);

        // Same token-then-request pattern as the status query, but for validating the process
        // token.
        ServiceRouter.getInstance().getService(IAccountProvider.class)
                .getAccountToken()
                .observe(this, str -> requestValidateResult(processToken, callback, str));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogValidateOperateEvent(DialogValidateOperateEvent event) {
        // The flags are checked in order, and only the first one that is set is acted on.
        if (event == null) {
            return;
        }
        if (event.startRequest) { // 对话框开始请求验证流程，显示加载提示
            showLoading(false);
        } else if (event.endRequest) { // 对话框请求结束，隐藏加载提示
            hideLoadingDialog();
        } else if (event.reshowDialog) {
            showVerifyDialog((SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult) event.reShowDialogTag);
        } else if (event.fail) {
            // The fail reason is mapped to a token-invalid or cancel report with localized text;
            // any other reason string is sent as the failure message itself.
            if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(event.failReson)) {
                VerifyResultDispatcher.sendTokenInvalid(
                        getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid),
                        verifyResult,
                        messenger);
            } else if ("VERIFY_RESULT_CODE_CANCEL".equals(event.failReson)) {
                VerifyResultDispatcher.sendCancel(getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel),
                        verifyResult,
                        messenger);
            } else {
                VerifyResultDispatcher.sendFail(event.failReson, verifyResult, messenger);
            }
            finishWithAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogValidateResultEvent(DialogValidateResultEvent event) {
        if (event == null) {
            return;
        }
        // Only a successful dialog result acts here; failures reach this activity through the
        // operate event instead.
        if (event.isSuccesss) {
            showLoading(false);
            validateWithToken(event.processToken);
        }
    }

    private void handleValidateResult(CommonResponse response) {
        if (response == null) {
            VerifyResultDispatcher.sendFail(getString(R.string.ac_diff_dialog_net_error_title), verifyResult, messenger);
        } else {
            // On success, the ticket number is copied from the reply and the success fields are
            // filled in before sending.
            if (response.isSuccess() && response.data != null) {
                SafeQueryValidateResultProtocol.QueryValidateResultResult queryValidateResult =
                        (SafeQueryValidateResultProtocol.QueryValidateResultResult) response.data;
                verifyResult.ticketNo = queryValidateResult.ticketNo;
                verifyResult.isSuccess = true;
                verifyResult.resultMessage = "Success";
                verifyResult.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
                VerifyResultDispatcher.sendSuccess(verifyResult, messenger);
            } else {
                // token失效的情况
                if (3031 == response.getCode() || 3040 == response.getCode()) {
                    VerifyResultDispatcher.sendTokenInvalid(
                            getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid),
                            verifyResult,
                            messenger);
                    hideLoadingDialog();
                    finishWithAnimation();
                    return;
                }
                VerifyResultDispatcher.sendFail(response.getMessage(), verifyResult, messenger);
            }
        }
        // Reached after a null reply, a success, or a generic failure; each of these closes the
        // page.
        finishWithAnimation();
    }

    /**
     * 用户拿到Token，根据Token,发起结果校验
     */
    private static void requestValidateResult(String token, ResponseCallback callback, String str) {
        // A new requester is created for each call, so no request state is kept between queries.
        VerifyRequester verifyRequester = new VerifyRequester();
        verifyRequester.queryValidateResult(token, callback, str);
    }

    /**
     * 发送验证状态请求
     */
    private void sendVerifyRequest(ResponseCallback callback, String str) {
        VerifyRequester verifyRequester = new VerifyRequester();
        // Sends the caller's operate key and appId along with the token from the observer.
        verifyRequester.queryVerificationStatus(verifyRequest.operateKey, verifyRequest.appId, callback, str);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the channel entry on pause; onResume fetches it again, so the observer is
        // re-attached on each resume.
        EventChannel.getInstance().remove("token_result");
    }

    /**
     * A true value reruns the whole status query; false reports token-invalid and closes the page.
     */
    private final Observer<Boolean> tokenRefreshObserver = b -> {
        if (b) {
            Logger.log("SafeVerificationContainerActivity", "token_refresh success");
            requestVerificationStatus();
        } else {
            VerifyResultDispatcher.sendTokenInvalid(
                    getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid),
                    verifyResult,
                    messenger);
            finishWithAnimation();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        EventChannel.getInstance().get("token_result", Boolean.class).observe(this, tokenRefreshObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is null when initData exited early, so the check avoids releasing something
        // that was never created.
        if (dialogHelper != null) {
            dialogHelper.release();
        }
        // Registration only happens when a dialog is shown, so unregistering is conditional.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
