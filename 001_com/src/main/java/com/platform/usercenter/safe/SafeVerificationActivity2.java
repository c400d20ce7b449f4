/*
 * Runs a verification requested by a calling app and returns the result through a Messenger taken
 * from the launching intent. It first waits for the component-provided cta check, then picks one
 * of two paths. If key_verify_param holds a VerifyBusinessParamConfig, it hands that config to
 * VerifyInternal and relays the result through mWeakHandler, closing find-phone and logging out
 * first for the listed business IDs. Otherwise it reads a UCVerifyRequestEntity, asks the server
 * for verification status, and then fetches a ticket, shows an in-dialog step driven by EventBus
 * events, or forwards to SafeVerificationMainActivity2. The shared result entity and messengers
 * are filled before each reply, and a "token_result" signal observed while resumed restarts the
 * flow after re-login.
 */
package com.platform.usercenter.safe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.platform.usercenter.ApkInject;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.old.FindPhoneLogoutControl;
import com.platform.usercenter.old.IFindPhoneLogoutProxy;
import com.platform.usercenter.old.net.IRequestTaskCallback;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.provider.LiveEventBus;
import com.platform.usercenter.provider.StorageProvider;
import com.platform.usercenter.safe.dialog.DialogSingleVerifySupportControl;
import com.platform.usercenter.safe.event.DialogValidateOperateEvent;
import com.platform.usercenter.safe.event.DialogValidateResultEvent;
import com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;
import com.platform.usercenter.sdk.verifysystembasic.data.AppInfo;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyInternal;
import com.platform.usercenter.sdk.teenage.auth.utils.ApkInfoUtil;
import app.verify.msg.VerifyResultSender;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;
import com.platform.usercenter.viewmodel.LogoutViewModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Most end branches send one reply and then call finishInCenter. A 3031/3040 status code instead
 * opens UserCenterContainerActivity and leaves this activity open for token_result, and the dialog
 * and main-activity hand-offs do not reply here.
 */
@VisitPage(pid = "account_old_verify_activity", desc = "老的校验系统")
@IgnoreTrace
public class SafeVerificationActivity2 extends BaseCommonActivity {

    private static final String TAG = "SafeVerificationActivity2";
    // 验证成功返回码
    private static final String VAL_VERIFY_RESULT_DATA_VERIFY_RESULT_CODE_SUCCESS = "VERIFY_RESULT_CODE_SUCCESS";
    //验证结果返回ticket 字段
    private static final String KEY_VERIFY_RESULT_DATA_TICKET = "ticket";

    /**
     * These are keys in the JSON map the new SDK returns under
     * KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT. code is compared with the success value, and secCode
     * is written into the outgoing bundle only when the close-find-phone or logout step fails.
     */
    private static final String KEY_VERIFY_RESULT_DATA_CODE = "code";
    private static final String KEY_VERIFY_RESULT_DATA_SEC_CODE = "secCode";
    // 关闭失败和退出账号失败错误码
    private static final String KEY_CLOSE_FIND_PHONE_CODE_ERR = "CLOSE_FINDPHONE_CODE_ERR";
    private static final String KEY_LOGOUT_RESULT_CODE_ERR = "LOGOUT_RESULT_CODE_ERR";
    // 需要依次校验、关闭查找手机、退出登录的业务ID
    private static final List<String> LOGOUT_AND_CLOSE_FIND_PHONE = Arrays.asList(
            "1c072bdc897e4fed8ffbd29837c4e445",
            "02cef50e56d37a3bafa00dcbb52fc791");
    /**
     * Intent extra for the new-path caller's Messenger. initMessenger accepts the value only if it
     * really is a Messenger instance.
     */
    private static final String KEY_MESSENGER = "key_messenger";
    /**
     * The same extra is stored as a raw string in GlobalReqPackageManager on the old path, and is
     * parsed with AppInfo.fromGson to set the requesting package on the new path.
     */
    private static final String EXTRA_ACTION_APPINFO_KEY = "extra_action_appinfo_key";

    // 新校验SDK传入的参数
    private static final String KEY_VERIFY_PARAM = "key_verify_param";

    /**
     * Never assigned in this class, yet ctaPass passes it to ViewModelProviders.of. It therefore
     * has to be filled from outside before the check passes; onCreate calls ApkInject.inject(this)
     * before anything else.
     */
    public ViewModelProvider.Factory mFactory;

    /**
     * Copied from the VerifyBusinessParamConfig in startVerify and passed unchanged to the logout
     * request. They stay null on the old path.
     */
    private String mUserToken;
    private String mAppId;
    private String mBusinessId;

    /**
     * Created only in initData, so it stays null on the new-SDK path; onDestroy null-checks it.
     */
    private DialogSingleVerifySupportControl mDialogSingleVerifySupportControl;

    /**
     * Old-path request read from KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST. Its operateKey, appId
     * and requestCode drive the status request, and requestCode and operateKey are echoed back in
     * the result.
     */
    private UCVerifyRequestEntity mUCVerifyEntity;

    /**
     * One object reused for every old-path reply. It starts as a cancel result and is changed in
     * place (ticket, success flag, code) before a success is sent.
     */
    private UCVerifyResultEntity mUCVerifyResultEntity;

    /**
     * Old-path reply channel, taken from the request entity.
     */
    private Messenger mThirdMessenger;

    /**
     * Set by checkSupportNewVerifySdk. The casts to VerifyBusinessParamConfig in startVerify and
     * in the cta-failure branch hold only after that method has returned true.
     */
    private Parcelable param = null;

    /**
     * Built in ctaPass only on the new-SDK path; requestLogout depends on it.
     */
    private LogoutViewModel mLogoutViewModel;

    /**
     * The status-bar fields are set before super.onCreate, so they are already in place when the
     * base class's onCreate runs. The cta result is observed with this activity as lifecycle
     * owner: true starts the flow, and false sends a failure or cancel reply to whichever caller
     * channel the intent carries, then closes.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "SafeVerificationActivity2", getIntent().getExtras());
        ApkInject.init();
        ApkInject.getInstance().inject(this);
        mStatusBarBkgColor = android.R.color.transparent;
        mIsNeedRedrawTranslucentBar = true;

        super.onCreate(savedInstanceState);
        IDiffProvider diffProvider = null;
        try {
            diffProvider = HtClient.get().getComponentService().getProvider(IDiffProvider.class);
        } catch (ComponentException e) {
            // Without the provider there is no check to wait on, so the activity closes without
            // sending any reply.
            UCLogUtil.e(TAG, e);
            finishInCenter();
            return;
        }
        diffProvider.cta(this).observe(this, success -> {
            if (success) {
                ctaPass();
            } else {
                // CTA 未通过，回调失败结果
                try {
                    // The reply format follows the extra present: new-SDK callers get an
                    // InnerVerifyResultData, old callers a UCVerifyResultEntity.
                    final boolean supportNewVerifySdk = checkSupportNewVerifySdk();
                    if (supportNewVerifySdk) {
                        // Read here because startVerify, which normally sets this field, does not
                        // run on this branch.
                        mNewVerifyMessenger = initMessenger(getIntent());
                        InnerVerifyResultData verifyResultData = new InnerVerifyResultData();
                        final VerifyBusinessParamConfig businessParamConfig = (VerifyBusinessParamConfig) param;
                        final String operateType = businessParamConfig.getOperateType();
                        // Example: operateType "verify_type" matches case-insensitively and gives
                        // VERIFY_RESULT_CODE_FAILED. Any other value, including null, gives
                        // COMPLETE_RESULT_CODE_FAILED.
                        String code = "VERIFY_TYPE".equalsIgnoreCase(operateType) ?
                                "VERIFY_RESULT_CODE_FAILED" : "COMPLETE_RESULT_CODE_FAILED";
                        verifyResultData.setCode(code);
                        verifyResultData.setData(new InnerVerifyResultData.Data(null, false));
                        verifyResultData.setMsg("CTA_NOT_PASS");
                        VerifyResultSender.INSTANCE.sendVerifyResult(mNewVerifyMessenger, verifyResultData, businessParamConfig.getBusinessId(),
                                businessParamConfig.getRequestCode(), operateType, null);
                    } else {
                        // This is the same cancel result initData builds. Here it is sent even
                        // when no request entity is found; in that case the messenger stays null
                        // and requestCode and operateKey are not copied.
                        mUCVerifyResultEntity = new UCVerifyResultEntity(
                                "",
                                "",
                                false,
                                getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel),
                                "",
                                "VERIFY_RESULT_CODE_CANCEL");
                        try {
                            // An unparcel exception is swallowed and leaves mUCVerifyEntity null,
                            // so the copy below is skipped.
                            mUCVerifyEntity = getIntent().getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
                        } catch (Exception ex) {

                        }
                        if (mUCVerifyEntity != null) {
                            mThirdMessenger = mUCVerifyEntity.messenger;
                            mUCVerifyResultEntity.requestCode = mUCVerifyEntity.requestCode;
                            mUCVerifyResultEntity.operateKey = mUCVerifyEntity.operateKey;
                        }
                        sendMsgToThird(mUCVerifyResultEntity, mThirdMessenger, "");
                    }
                } catch (Exception e) {
                    // Exceptions from building or sending the reply are only printed; the activity
                    // still closes on the next line.
                    e.printStackTrace();
                }
                finishInCenter();
            }
        });
    }

    /**
     * Returns true only when key_verify_param exists and unparcels into a
     * VerifyBusinessParamConfig. The value is stored in param either way. A missing extra, an
     * unparcel exception or another Parcelable type all send the caller down the old path.
     */
    private boolean checkSupportNewVerifySdk() {
        boolean hasAuthParam = getIntent().hasExtra(KEY_VERIFY_PARAM);
        if (hasAuthParam) {
            try {
                this.param = getIntent().getParcelableExtra(KEY_VERIFY_PARAM);
            } catch (Exception e) {

            }
            if (param instanceof VerifyBusinessParamConfig) {
                return true;
            }
        }
        return false;
    }

    /**
     * New path: start verification, build LogoutViewModel, then start the find-phone check. The
     * check's callback updates mIsFindPhoneOpen, which mWeakHandler reads when the result arrives;
     * until then the field keeps its default of true.
     */
    private void ctaPass() {
        final boolean supportNewVerifySdk = checkSupportNewVerifySdk();
        if (supportNewVerifySdk) {
            startVerify();
            UCLogUtil.i(TAG, "checkSupportNewVerifySdk true");
            mLogoutViewModel = ViewModelProviders.of(this, mFactory).get(LogoutViewModel.class);
            //业务流程：用户校验信息 — 关闭查找手机 - 退出账号
            checkFindPhoneOpen();
        } else {
            UCLogUtil.i(TAG, "checkSupportNewVerifySdk false start old check");
            initData();
        }
    }

    /**
     * The dialog controller exists only on the old path. The isRegistered check makes
     * unregistering conditional on startDialogVerifyStep having registered this activity.
     */
    @Override
    public void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "SafeVerificationActivity2");
        super.onDestroy();
        if (mDialogSingleVerifySupportControl != null) {
            mDialogSingleVerifySupportControl.onDestory();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Finishes, and on API levels above 23 (M) applies the zoom-fade enter and push-down exit
     * animations; on 23 and below the default transition stays.
     */
    @SuppressLint("WrongConstant")
    private void finishInCenter() {
        finish();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
        }
    }

    /**
     * Old-path setup: start from a cancel result, validate the request, record the caller's app
     * info, and fail fast without a network before showing loading and requesting the status.
     */
    @SuppressLint("WrongConstant")
    private void initData() {
        mUCVerifyResultEntity = new UCVerifyResultEntity(
                "",
                "",
                false,
                getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel),
                "",
                "VERIFY_RESULT_CODE_CANCEL");

        try {
            mUCVerifyEntity = getIntent().getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
        } catch (Exception e) {

        }
        // All four are required: the messenger to reply on, and operateKey and requestCode to
        // query with and echo back. On failure the reply still goes to the entity's messenger when
        // the entity exists, and null is passed otherwise.
        if (mUCVerifyEntity == null || mUCVerifyEntity.messenger == null || TextUtils.isEmpty(mUCVerifyEntity.operateKey)
                || TextUtils.isEmpty(mUCVerifyEntity.requestCode)) {
            // 检查参数的有效性
            sendMsgToThird(mUCVerifyResultEntity, mUCVerifyEntity != null ? mUCVerifyEntity.messenger : null, "传入参数异常");
            finishInCenter();
            return;
        }
        // Uploaded only after validation, so operateKey and requestCode are non-empty here.
        AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.safeVerificationContainerInitData(
                mUCVerifyEntity.operateKey, mUCVerifyEntity.requestCode));
        String appinfo = null;
        try {
            appinfo = getIntent().getStringExtra(EXTRA_ACTION_APPINFO_KEY);
        } catch (Exception e) {

        }
        // Stored as read; it is null when the extra is absent.
        GlobalReqPackageManager.getInstance().setReqAppInfo(appinfo);
        mThirdMessenger = mUCVerifyEntity.messenger;
        mUCVerifyResultEntity.requestCode = mUCVerifyEntity.requestCode;
        mUCVerifyResultEntity.operateKey = mUCVerifyEntity.operateKey;
        // Created before the network check, so it exists on every exit after this point, including
        // the no-network one.
        mDialogSingleVerifySupportControl = new DialogSingleVerifySupportControl();

        if (!NetInfoHelper.isConnectNet(this)) {
            sendMsgToThird(mUCVerifyResultEntity, mThirdMessenger, getString(R.string.ac_ui_error_connect));
            finishInCenter();
            return;
        }
        showLoadingDialog(false);
        reqSafeVerificationStatus();
    }

    /**
     * Returns the Messenger under key_messenger, or null when the extra is absent, fails to
     * unparcel or has another type. mWeakHandler checks for null before sending.
     */
    private Messenger initMessenger(Intent intent) {
        boolean hasMessenGer = intent.hasExtra(KEY_MESSENGER);
        if (hasMessenGer) {
            Parcelable parcelable = null;
            try {
                parcelable = intent.getParcelableExtra(KEY_MESSENGER);
            } catch (Exception e) {

            }
            if (parcelable instanceof Messenger) {
                return (Messenger) parcelable;
            }
        }
        return null;
    }

    /**
     * Parses the app-info JSON only when the extra is present. A null parse result sets the
     * package name to an empty string, while an absent extra leaves it untouched.
     */
    private void initReqPkg(Intent intent) {
        boolean hasAppInfo = intent.hasExtra(EXTRA_ACTION_APPINFO_KEY);
        if (hasAppInfo) {
            String appInfo = null;
            try {
                appInfo = intent.getStringExtra(EXTRA_ACTION_APPINFO_KEY);
            } catch (Exception e) {

            }
            final AppInfo appInfo1 = AppInfo.fromGson(appInfo);
            ApkInfoUtil.setReqPkgName(appInfo1 != null ? appInfo1.packageName : "");
        }
    }

    /**
     * Fetches the ticket for a passed verification: observe the secondary token, then call the
     * presenter with it. On success the shared result is marked successful with the ticket and
     * success code before sending. Codes 3031 and 3040 get the token-invalid reply, and other
     * failures or a null response get a failure reply. Because the token LiveData is observed with
     * this activity as owner, each value it delivers while active starts another request.
     */
    private void queryValidateResult(String processToken) {
        IRequestTaskCallback requestTaskCallback = (IRequestTaskCallback<CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult>>)
                response -> {
                    if (response != null) {
                        if (response.isSuccess() && response.data != null) {
                            mUCVerifyResultEntity.ticketNo = response.data.ticketNo;
                            mUCVerifyResultEntity.isSuccess = true;
                            mUCVerifyResultEntity.resultMessage = "Success";
                            mUCVerifyResultEntity.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
                            sendMsgToThird(mUCVerifyResultEntity, mThirdMessenger);
                        } else if (3031 == response.getCode() || 3040 == response.getCode()) {
                            //安全令牌 失效
                            UCVerifyResultNewHelper.sendThirdCallbackTokenInvalidMsg(getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid), mUCVerifyResultEntity, mThirdMessenger);
                            // This branch hides loading itself and returns early, skipping the
                            // shared finishInCenter at the end.
                            hideLoadingDialog();
                            finishInCenter();
                            return;
                        } else {
                            //请求结果返回失败
                            sendMsgToThird(mUCVerifyResultEntity, mThirdMessenger, response.getMessage());
                        }
                    } else {
                        //请求结果返回为空
                        sendMsgToThird(mUCVerifyResultEntity, mThirdMessenger, getString(R.string.ac_ui_dialog_net_error_title));
                    }

                    finishInCenter();
                };
        LiveData<String> secondaryTokenData = null;
        secondaryTokenData = ARouter.getInstance().navigation(IAccountProvider.class).getSecondaryToken();
        ARouterProviderInjector.injectApiInvoke(secondaryTokenData, "Account", "Diff_Ui", "SafeVerificationActivity2", "IAccountProvider", "getSecondaryToken", false);
        secondaryTokenData.observe(SafeVerificationActivity2.this, secondaryToken ->
                new SafeVerificationPresenter().queryValidateResult(processToken, requestTaskCallback, secondaryToken));
    }

    /**
     * Requests the status of the pending operation (operateKey, appId) once the secondary token
     * arrives. A null response gets a network-error reply. A failed response, missing data or
     * empty processToken is an error even if success was reported, and valid data proceeds only if
     * the account already passed or authList is non-empty.
     */
    private void reqSafeVerificationStatus() {
        IRequestTaskCallback requestTaskCallback = (IRequestTaskCallback<CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult>>)
                commonResp -> {
                    SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult verificationStatusResult = null;
                    if (commonResp == null) {
                        sendMsgToThird(mUCVerifyResultEntity, mThirdMessenger, getString(R.string.ac_ui_dialog_net_error_title));
                        finishInCenter();
                        return;
                    } else {
                        verificationStatusResult = commonResp.data;
                    }
                    if (!commonResp.isSuccess() || verificationStatusResult == null
                            || TextUtils.isEmpty(verificationStatusResult.processToken)) {
                        // Returning without finishing keeps this activity alive. The re-login
                        // outcome then arrives through mTokenResultObserver, which calls this
                        // method again on success.
                        if (3031 == commonResp.getCode() || 3040 == commonResp.getCode()) {
                            //安全令牌 失效，跳转重新登录
                            hideLoadingDialog();
                            UserCenterContainerActivity.launch(this);
                            return;
                        } else {
                            sendMsgToThird(mUCVerifyResultEntity, mThirdMessenger, commonResp.getMessage());
                        }
                    } else {
                        // 如果校验通过，或者authList列表大于0
                        if (verificationStatusResult.isPassAuth || (verificationStatusResult.authList != null
                                && verificationStatusResult.authList.size() > 0)) {
                            reqSafeVerificationStatusSuccess(verificationStatusResult);
                            return;
                        } else {
                            // Reached when isPassAuth is false and authList is null or empty; the
                            // caller receives the generic network-error text.
                            sendMsgToThird(mUCVerifyResultEntity, mThirdMessenger, getString(R.string.ac_ui_dialog_net_error_title));
                        }
                    }
                    finishInCenter();
                };
        LiveData<String> secondaryTokenData = null;
        secondaryTokenData = ARouter.getInstance().navigation(IAccountProvider.class).getSecondaryToken();
        ARouterProviderInjector.injectApiInvoke(secondaryTokenData, "Account", "Diff_Ui", "SafeVerificationActivity2", "IAccountProvider", "getSecondaryToken", false);
        secondaryTokenData.observe(SafeVerificationActivity2.this, secondaryToken -> {
            SafeVerificationPresenter presenter = new SafeVerificationPresenter();
            // operateKey and appId are read from mUCVerifyEntity at the moment each token value
            // arrives.
            presenter.getVerificationStatus(mUCVerifyEntity.operateKey, mUCVerifyEntity.appId, requestTaskCallback, secondaryToken);
        });
    }

    /**
     * An already-passed verification goes straight to the ticket query with processToken.
     * Otherwise authList is non-empty here, because the caller checked it. The dialog route is
     * used only when the request set verifyInDialog and the controller accepts this status;
     * otherwise the full verification activity opens.
     */
    private void reqSafeVerificationStatusSuccess(SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult verificationStatusResult) {
        if (verificationStatusResult.isPassAuth) {
            // 校验已通过，获取ticket
            queryValidateResult(verificationStatusResult.processToken);
        } else {
            if (verificationStatusResult.authList.size() > 0) {
                if (mUCVerifyEntity.verifyInDialog && mDialogSingleVerifySupportControl.isSupportVerifyByDialog(verificationStatusResult)) {
                    hideLoadingDialog();
                    startDialogVerifyStep(verificationStatusResult);
                } else {
                    startSafeVerificationMainActivity(verificationStatusResult);
                }
            }
        }
    }

    /**
     * Registers for EventBus first so the dialog's events reach the two subscriber methods below.
     * The guard lets a reshow event call this again without registering twice.
     */
    private void startDialogVerifyStep(SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult getSafeVerificationStatusResult) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mDialogSingleVerifySupportControl.showDialogVerifyFragment(this, getSafeVerificationStatusResult);
    }

    /**
     * Passes the status result and the original request, which carries the caller's messenger, to
     * SafeVerificationMainActivity2. It then finishes without replying here, using a push-up
     * transition instead of the one finishInCenter applies.
     */
    @SuppressLint("WrongConstant")
    private void startSafeVerificationMainActivity(SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult getSafeVerificationStatusResult) {
        Intent intent = new Intent();
        intent.setClass(SafeVerificationActivity2.this, SafeVerificationMainActivity2.class);
        intent.putExtra("intent_extra_safe_status_result", getSafeVerificationStatusResult);
        intent.putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", mUCVerifyEntity);

        // 表明不是容器中发起
        intent.putExtra("intent_extra_safe_launch_container", false);
        IPCInjector.injectStartActivity(this, intent, "Account", "Diff_Ui", "SafeVerificationActivity2", "startActivity", false);
        overridePendingTransition(R.anim.heytap_push_up_enter, R.anim.coui_push_down_exit_activitydialog);
        finish();
    }

    /**
     * Sends the entity as it stands; used after the ticket query succeeds.
     */
    private void sendMsgToThird(UCVerifyResultEntity resultEntity, Messenger messenger) {
        UCVerifyResultNewHelper.sendThirdCallbackMsg(resultEntity, messenger);
    }

    /**
     * Sends a failure reply carrying errMsg on top of the shared entity.
     */
    private void sendMsgToThird(UCVerifyResultEntity resultEntity, Messenger messenger, String errMsg) {
        UCVerifyResultNewHelper.sendThirdCallbackFailedMsg(errMsg, resultEntity, messenger);
    }

    /**
     * Flags are tested in order (startRequest, endRequest, reshowDialog, fail), so an event with
     * several set acts only on the first. reshowDialog expects reShowDialogTag to hold the status
     * result. On fail, failReson picks the token-invalid, cancel or generic failure reply, and the
     * activity closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogValidateOperateEvent(DialogValidateOperateEvent event) {
        if (event == null) {
            return;
        }

        if (event.startRequest) {
            showLoadingDialog(false);
        } else if (event.endRequest) {
            hideLoadingDialog();
        } else if (event.reshowDialog) {
            startDialogVerifyStep((SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult) event.reShowDialogTag);
        } else if (event.fail) {
            if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(event.failReson)) {
                UCVerifyResultNewHelper.sendThirdCallbackTokenInvalidMsg(getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid), mUCVerifyResultEntity, mThirdMessenger);
            } else if ("VERIFY_RESULT_CODE_CANCEL".equals(event.failReson)) {
                UCVerifyResultNewHelper.sendThirdCallbackCancelMsg(getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel), mUCVerifyResultEntity, mThirdMessenger);
            } else {
                sendMsgToThird(mUCVerifyResultEntity, mThirdMessenger, event.failReson);
            }
            finishInCenter();
        }
    }

    /**
     * Only a success event acts: loading is shown again and the ticket query runs with the
     * dialog's processToken. Other events are ignored and leave the activity open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogValidateResultEvent(DialogValidateResultEvent event) {
        if (event == null) {
            return;
        }

        if (event.isSuccesss) {
            showLoadingDialog(false);
            queryValidateResult(event.processToken);
        }
    }


    /**
     * Created by checkFindPhoneOpen and reused by closeFindPhone, so it exists only on the new-SDK
     * path.
     */
    private FindPhoneLogoutControl mFindPhoneLogoutControl;

    /**
     * New-path reply channel set by initMessenger; it is null when the caller sent none.
     */
    private Messenger mNewVerifyMessenger;

    // 是否需要关闭查找手机
    boolean mIsFindPhoneOpen = true;

    /**
     * Only isNeedVerifyPwd has an effect: it stores the flag mWeakHandler uses to choose between
     * closing find-phone first and logging out directly.
     */
    @SuppressLint("WrongConstant")
    private void checkFindPhoneOpen() {
        IFindPhoneLogoutProxy.FindPhoneStatusCallback callback = new IFindPhoneLogoutProxy.FindPhoneStatusCallback() {
            @Override
            public void isNeedVerifyPwd(boolean isFindPhoneOpen) {
                mIsFindPhoneOpen = isFindPhoneOpen;
            }

            @Override
            public void loading() {

            }
        };
        mFindPhoneLogoutControl = new FindPhoneLogoutControl(callback);
        mFindPhoneLogoutControl.checkFindPhoneIsOpen(this);
    }

    /**
     * Loads the messenger, requesting package and business fields before handing the config to
     * VerifyInternal, with mWeakHandler receiving the result. The cast needs
     * checkSupportNewVerifySdk to have returned true, and both callers (ctaPass and
     * mTokenResultObserver) check it first.
     */
    private void startVerify() {
        Intent startIntent = getIntent();


        // 发布者
        mNewVerifyMessenger = initMessenger(startIntent);

        // 获取真实的上游app的包名
        initReqPkg(startIntent);

        final VerifyBusinessParamConfig businessParamConfig = (VerifyBusinessParamConfig) this.param;
        mAppId = businessParamConfig.getAppId();
        mBusinessId = businessParamConfig.getBusinessId();
        mUserToken = businessParamConfig.getUserToken();

        VerifyInternal.startVerifyForResult(this, businessParamConfig, mWeakHandler, false, null);
    }

    /**
     * Handles the verification result on the main looper. It parses the JSON under
     * KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT, defaulting to "{}". For a listed business ID with a
     * success code, the reply is deferred to closeFindPhone or requestLogout, which send it and
     * close later, so this returns early. Any other case forwards at once and closes; a missing
     * messenger or an exception skips the send but still closes.
     */
    private final Handler mWeakHandler = new WeakHandler(Looper.getMainLooper(), msg -> {
        UCLogUtil.i(TAG, "mWeakHandler  call  back");
        try {
            if (mNewVerifyMessenger != null) {
                // The Looper recycles the incoming message after this callback, so its bundle is
                // copied into a new Message that can be sent later.
                Message msgInner = Message.obtain();
                msgInner.setData(msg.getData());
                HashMap verifyResult = JsonUtils.stringToClass(msg.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", "{}"), HashMap.class);
                UCLogUtil.d(TAG, "mIsFindPhoneOpen=" + mIsFindPhoneOpen
                        + ",verifyResult=" + verifyResult.get(KEY_VERIFY_RESULT_DATA_CODE));
                //验证成功的ticket和 verifyResultCode
                if (LOGOUT_AND_CLOSE_FIND_PHONE.contains(mBusinessId) && VAL_VERIFY_RESULT_DATA_VERIFY_RESULT_CODE_SUCCESS.equals(verifyResult.get(KEY_VERIFY_RESULT_DATA_CODE))) {
                    // Concatenation turns a missing ticket into the text "null" instead of
                    // throwing.
                    String ticket = "" + verifyResult.get(KEY_VERIFY_RESULT_DATA_TICKET);
                    if (mIsFindPhoneOpen) {
                        //open状态下，需要先关闭，关闭成功再退出登录
                        closeFindPhone(ticket, msgInner);
                    } else {
                        // close 的状态下，需要退出登录
                        requestLogout(ticket, msgInner);
                    }
                    return true;
                }
                mNewVerifyMessenger.send(msgInner);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        // 关闭容器
        finishInCenter();
        return true;
    }).getHandler();

    /**
     * Shows loading, then asks the controller to close find-phone with the ticket, handling the
     * answer on the UI thread. Success continues to logout with the same message. Failure sets
     * secCode to CLOSE_FINDPHONE_CODE_ERR, sends the verify result, hides loading and closes.
     */
    @SuppressLint("WrongConstant")
    private void closeFindPhone(String ticket, Message msg) {
        showLoadingDialog(true);
        mFindPhoneLogoutControl.notifyFindPhoneCloseNew(this, true, ticket, aBoolean -> runOnUiThread(() -> {
            if (msg.getData() != null && !aBoolean) {
                //关闭查找手机失败时修改错误码
                msg.getData().putString(KEY_VERIFY_RESULT_DATA_SEC_CODE, KEY_CLOSE_FIND_PHONE_CODE_ERR);
            }
            if (aBoolean) {
                requestLogout(ticket, msg);
            } else {
                try {
                    mNewVerifyMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                hideLoadingDialog();
                finishInCenter();
            }

        }));
    }

    /**
     * Any failure while getting the old secondary token through the routed storage provider falls
     * back to an empty token instead of aborting. The logout request carries the user token,
     * appId, businessId, ticket and the logout check type. Loading states are ignored; any final
     * state sends the message, with secCode set to LOGOUT_RESULT_CODE_ERR on error, then hides
     * loading and closes.
     */
    private void requestLogout(String ticket, Message msg) {
        String oldSecondaryToken;
        try {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object storageProvider = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Ui", "SafeVerificationActivity2", false);
            oldSecondaryToken = ((StorageProvider) storageProvider).getOldSecondaryToken(this);
            ARouterProviderInjector.injectApiInvoke(oldSecondaryToken, "Account", "Diff_Ui", "SafeVerificationActivity2", "StorageProvider", "getOldSecondaryToken", false);
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
            oldSecondaryToken = "";
        }
        mLogoutViewModel.requestLogoutAfterSystemVerify(mUserToken, mAppId, mBusinessId, ticket, SafeGetVerificationStatusProtocol.CHECK_TYPE_LOGOUT, oldSecondaryToken).observe(this, responseEntityResource -> {
            if (Resource.isLoading(responseEntityResource.status)) {
                // 加载中不处理
            } else {
                try {
                    if (msg.getData() != null && Resource.isError(responseEntityResource.status)) {
                        //退出账号失败时修改错误码
                        msg.getData().putString(KEY_VERIFY_RESULT_DATA_SEC_CODE, KEY_LOGOUT_RESULT_CODE_ERR);
                    }
                    mNewVerifyMessenger.send(msg);
                } catch (RemoteException ee) {
                    UCLogUtil.e(TAG, ee);
                }
                hideLoadingDialog();
                finishInCenter();
            }
        });
    }

    /**
     * Handles the re-login outcome posted on token_result. True restarts the flow: new-SDK
     * verification when the param extra fits, otherwise the status request. False sends the
     * token-invalid reply through the old-path entity and messenger, then closes.
     */
    private final Observer<Boolean> mTokenResultObserver = aBoolean -> {
        if (aBoolean) {
            UCLogUtil.i(TAG, "token_refresh success");
            boolean newVerifySdk = checkSupportNewVerifySdk();
            if (newVerifySdk) {
                startVerify();
                UCLogUtil.i(TAG, "token_refresh success checkSupportNewVerifySdk true return");
                return;
            }
            reqSafeVerificationStatus();
        } else {
            UCVerifyResultNewHelper.sendThirdCallbackTokenInvalidMsg(getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid), mUCVerifyResultEntity, mThirdMessenger);
            finishInCenter();
        }
    };

    /**
     * Pairs with onResume, which subscribes mTokenResultObserver again. The token_result entry is
     * removed on every pause, so the observer is attached only between resume and pause.
     */
    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "SafeVerificationActivity2");
        super.onPause();
        LiveEventBus.get().remove("token_result");
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "SafeVerificationActivity2");
        super.onResume();

        LiveEventBus.get()
                .with("token_result", Boolean.class)
                .observe(this, mTokenResultObserver);
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "SafeVerificationActivity2");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "SafeVerificationActivity2");
        super.onStop();
    }
}
