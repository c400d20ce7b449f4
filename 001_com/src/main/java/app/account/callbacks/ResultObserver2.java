/*
 * Routes one observed result into one of three flows chosen by type at construction. Type 0 takes
 * a user token and starts the verification activity for the fingerprint lock-screen fragment. Type
 * 1 takes an SMS code result, writes a trace event, stores the code on the presenter's start
 * parameter on success and reports the chain error to its callback. Type 2 takes a network
 * response for the refresh-token fragment and finishes with an error, opens the login page,
 * broadcasts a failure, or runs the logged-in task on the network executor. The three Object
 * fields carry each branch's context and are cast again on every change.
 */
package app.account.callbacks;

import android.content.Intent;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.s_2;

import com.ixlalor.account.R;
import com.platform.account.acwebview.executor.BravoZoRunnable;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.login.phoneonekey.bean.GetSmsValidCodeResult;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import app.component.AppContextHolder;
import app.broadcast.BroadcastDispatcher;
import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.executor.AppExecutors;
import logging.AcLog;
import account.nearlog.AccountUtils;
import app.env.PackageUtils;
import app.refresh.RefreshTokenDispatchFragment;
import router.core.Router;
import smslogin.SmsDownLoginViewModel;
import cysalia.CysaLiaAccountStrategy;
import app.trace.AcTraceManager;
import verify.call.VerifySdkHelper;
import app.account.callback2.AccountFlowHandler;
import app.verify.util.VerifyUtils;
import core.weakhandler.WeakHandlerHost;

/**
 * Serves three unrelated call sites. type picks the branch, and owner, firstArg, secondArg and the
 * delivered value are cast to what that branch expects, so a type paired with the wrong arguments
 * fails with ClassCastException on the first change.
 */
public final class ResultObserver2 implements Observer {
    /** Selects which of the observed results this instance handles. */
    public final int type;
    /**
     * The screen or parameter the branch works on: a FingerprintLockscreenFragment for type 0, an
     * ILoginRegisterStartParam for type 1, a RefreshTokenDispatchFragment for type 2.
     */
    public final Object owner;
    /**
     * A BiometricVerifySDKBean.ValidateInfo for type 0, a SmsDownLoginViewModel for type 1, an
     * AcSourceInfo for type 2.
     */
    public final Object firstArg;
    /**
     * The verify scene String for type 0, a ChainCallback for type 1, a
     * CysaLiaAccountStrategy.CysaLiaCallback for type 2.
     */
    public final Object secondArg;

    /**
     * Types 0, 1 and 2 reach their own cases. Any other value falls to the default branch.
     */
    public ResultObserver2(Object owner, Object firstArg, Object secondArg, int type) {
        this.type = type;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void onChanged(Object o) {
        // type never changes after construction, so a given instance runs the same branch on every
        // change it receives.
        switch (type) {
            case 0:
                {
                    AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fragment =
                            (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) owner;
                    BiometricVerifySDKBean.ValidateInfo validateInfo = (BiometricVerifySDKBean.ValidateInfo) firstArg;
                    String verifyScene = (String) secondArg;
                    // For this branch the observed value is the user token, and it is used twice:
                    // in the verify config and in the AccountFlowHandler that receives the
                    // outcome.
                    String userToken = (String) o;
                    // A null owner gets through the cast, so this check is what makes it fail at
                    // once rather than at the later read of deviceId.
                    Objects.requireNonNull(fragment);
                    // The fragment's device id goes into the config and also into the extra params
                    // below, so both carry the same device.
                    VerifyBusinessParamConfig config = new VerifyBusinessParamConfig.Builder().addUserToken(userToken)
                            .appId(validateInfo.getAppId()).bizk(validateInfo.getMspBizK())
                            .bizs(validateInfo.getMspBizSec()).businessId(validateInfo.getBusinessId())
                            .deviceId(fragment.deviceId).operateType("VERIFY_TYPE").create();
                    VerifyBusinessExtraParams params = new VerifyBusinessExtraParams();
                    params.deviceId = fragment.deviceId;
                    FragmentActivity activity = fragment.requireActivity();
                    // The listener pairs the fragment with the verify scene, and VerifySdkHelper
                    // wraps it together with the fragment's activity.
                    com.heytap.prinodor.interceptor.SharedCallback resultListener =
                            new com.heytap.prinodor.interceptor.SharedCallback(fragment, verifyScene);
                    VerifySdkHelper helper = new VerifySdkHelper(activity, resultListener);
                    AcLog.i("VerifySDKHelper", "activity: " + activity);
                    // The activity that starts verification is read back from helper.callback, the
                    // same object that is handed to the result handler below.
                    FragmentActivity helperActivity = helper.callback.getActivity();
                    AcLog.i("VerifyCall", "startVerifySDK isNeedOriginResult = false");
                    // The false passed to startVerifyActivity goes with the logged
                    // isNeedOriginResult = false; keep the two in step.
                    AccountFlowHandler callback = new AccountFlowHandler(helper.callback, userToken);
                    // The result handler couples AccountFlowHandler, which carries the user token,
                    // with helper.callback, so the outcome is delivered with the token it was
                    // started for.
                    VerifyUtils.startVerifyActivity(helperActivity, config,
                            new WeakHandlerHost.CallbackHandler<>(callback, helper.callback), false, params);
                    AcLog.i("VerifySDKHelper", "startVerifySdk");
                    return;
                }
            case 1:
                {
                    ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) owner;
                    SmsDownLoginViewModel presenter = (SmsDownLoginViewModel) firstArg;
                    ChainCallback callback = (ChainCallback) secondArg;
                    GetSmsValidCodeResult result = (GetSmsValidCodeResult) o;
                    // The chain error is logged with the start parameter before anything else, so
                    // every delivered result is logged, success or not.
                    AccountUtils.logInfoWithParam("SmsDownReceiveSmsPresenter", startParam,
                            "doReceiveSmsValidCode result:" + result.getLoginRegisterChainError());
                    String loginRegisterTypeId = startParam.getLoginRegisterTypeId();
                    // Stringified as "true" or "false", and sent as result_id in the trace map.
                    String success = String.valueOf(result.getLoginRegisterChainError().isSuccess());
                    String innerErrorMsg = result.getLoginRegisterChainError().getInnerErrorMsg();
                    // Holds exactly the six trace fields put below. It is wrapped unmodifiable
                    // before being passed on.
                    HashMap map = new HashMap<>(6);
                    map.put("log_tag", "account_login_register");
                    map.put("event_id", "receive_smscode_result");
                    map.put("type", "background");
                    map.put("main_type", loginRegisterTypeId);
                    map.put("result_id", success);
                    map.put("error_msg", innerErrorMsg);
                    LoginRegisterTrace.traceChainEvent(startParam, Collections.unmodifiableMap(map));
                    // The SMS code is stored only on success. presenter.startParam must be a
                    // LoginRegisterStartParam, because it is cast to one here.
                    if (result.getLoginRegisterChainError().isSuccess()) {
                        LoginRegisterValidateCodeContent content = new LoginRegisterValidateCodeContent(result.getSmsCode());
                        ((LoginRegisterStartParam) presenter.startParam).setValidContent(content);
                    }
                    // onFinish runs for both outcomes and comes after setValidContent, so whatever
                    // it triggers finds the code already stored on success.
                    callback.onFinish(result.getLoginRegisterChainError());
                    return;
                }
            case 2:
                {
                    RefreshTokenDispatchFragment fragment = (RefreshTokenDispatchFragment) owner;
                    AcSourceInfo sourceInfo = (AcSourceInfo) firstArg;
                    CysaLiaAccountStrategy.CysaLiaCallback loginCallback = (CysaLiaAccountStrategy.CysaLiaCallback) secondArg;
                    AcNetResponse response = (AcNetResponse) o;
                    // The other branch calls requireActivity, which needs an attached fragment. A
                    // detached fragment therefore ends the flow with error 30001002 and the reason
                    // activity_finished, without touching the activity.
                    if (!fragment.isAdded()) {
                        AcLog.e("RefreshTokenDispatchFragment,", "ticketLogin callback ,isAdded = false");
                        fragment.finishWithResult(AcBroadcastResult.createError(30001002, "not show login page"), null,
                                "activity_finished", sourceInfo);
                    } else {
                        String packageName = sourceInfo.getPackageName();
                        // The request type is read from the launching intent and logs as -1 when
                        // the extra is absent.
                        AcLog.i("RefreshTokenDispatchFragment,",
                                "start, request type = "
                                + fragment.requireActivity().getIntent().getIntExtra("extra_request_type_key", -1)
                                + ", pkg= " + packageName);
                        // Not logged in leads to the login or failure handling. Logged in leads to
                        // the network task in the last branch.
                        if (!AcTokenManager.getInstance().isLogin()) {
                            String trackTag = AcTraceManager.TRACE_TAG;
                            AcTraceManager uploader = AcTraceManager.InstanceHolder.INSTANCE;
                            uploader.recordEvent(sourceInfo, null, s_2.N("login"));
                            Intent intent = fragment.requireActivity().getIntent();
                            // If the intent lacks the extras, autoLogin defaults to false and
                            // showLoginPage defaults to true, so a bare intent opens the login
                            // page.
                            boolean autoLogin = intent.getBooleanExtra("extra_action_auto_login_key", false);
                            boolean showLoginPage = intent.getBooleanExtra("is_show_login_page", true);
                            AcLog.i("RefreshTokenDispatchFragment,",
                                    "user is not login, auto login result is " + autoLogin + ", showLoginPage: "
                                    + showLoginPage + "finish activity");
                            // autoLogin is checked first. With both flags true, no login page is
                            // shown: error 30003042 is broadcast to the caller's package and
                            // recorded instead.
                            if (autoLogin) {
                                BroadcastDispatcher.notifyFailure(AppContextHolder.Holder.INSTANCE.context,
                                        sourceInfo.getPackageName(), null,
                                        AcBroadcastResult.createError(30003042, "has none account login"));
                                uploader.recordEvent(sourceInfo, null,
                                        s_2.k("isAutoLogin_true", "30003042", "has none account login"));
                            } else if (showLoginPage) {
                                try {
                                    // The source extra describes the calling app: its package, its
                                    // version name looked up with the app version as a string, and
                                    // its biz app id, key and trace id.
                                    AcLoginExtra.SourceExtra extra = new AcLoginExtra.SourceExtra(
                                            sourceInfo.getPackageName(),
                                            PackageUtils.getVersionName(fragment.requireContext(),
                                            sourceInfo.getPackageName(), String.valueOf(sourceInfo.getAppVersion())),
                                            sourceInfo.getBizAppId(), sourceInfo.getBizAppKey(),
                                            sourceInfo.getBizTraceId());
                                    extra.fromBaseSdk();
                                    AcLoginExtra loginExtra = new AcLoginExtra(extra);
                                    ((IAcSignInProvider) Router.getInstance().build("/sign_in/provider").navigation())
                                            .startLoginForResult(fragment.requireActivity(), loginExtra, 0);
                                    // The transition is overridden right after the login activity
                                    // is started, so it applies to that launch.
                                    fragment.requireActivity()
                                            .overridePendingTransition(R.anim.coui_push_up_enter_activitydialog,
                                            R.anim.ac_anim_res_heytap_zoom_fade_exit);
                                } catch (Exception e) {
                                    // Any exception from building the extra, routing or starting
                                    // login is logged and traced here with a three-entry map. The
                                    // flow then continues to the delayed post below, like the
                                    // other not-logged-in paths.
                                    AcLog.e("RefreshTokenDispatchFragment,", "handleNoLogin failed:" + e);
                                    HashMap map = new HashMap<>(3);
                                    map.put("method_id", "refresh_to_login_failed");
                                    map.put("log_tag", "100");
                                    map.put("event_id", "100000");
                                    androidx.core.content.d_2.o0(Collections.unmodifiableMap(map));
                                }
                            } else {
                                // The caller asked for neither auto login nor a login page, so the
                                // flow finishes with error 30003046 and the reason
                                // showLoginPage_false.
                                fragment.finishWithResult(AcBroadcastResult.createError(30003046, "not show login page"), null,
                                        "showLoginPage_false", sourceInfo);
                            }
                            // Every not-logged-in outcome reaches this post. new Handler() binds
                            // to the calling thread's looper, so onChanged must run on a looper
                            // thread. The task gets the activity and 5, and runs after 700 ms.
                            Handler handler = new Handler();
                            FragmentActivity activity = fragment.requireActivity();
                            Objects.requireNonNull(activity);
                            handler.postDelayed(new androidx.recyclerview.widget.h_2(activity, 5), 700L);
                        } else {
                            String trackTag = AcTraceManager.TRACE_TAG;
                            // The logged-in path records its own event, with "nopwd" in place of
                            // "login".
                            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, s_2.N("nopwd"));
                            CysaLiaAccountStrategy loginHelper = fragment.passwordSetter;
                            FragmentActivity activity = fragment.requireActivity();
                            // passwordSetter must be set before a logged-in result arrives. If it
                            // is null, this throws on the delivering thread before anything is
                            // queued.
                            Objects.requireNonNull(loginHelper);
                            // The task runs on the network executor, so onChanged returns without
                            // waiting for it. loginCallback is handed to the task, not called
                            // here.
                            AppExecutors.Holder.instance.networkExecutor.execute(
                                    new BravoZoRunnable(loginHelper, activity, sourceInfo, loginCallback, 1));
                        }
                    }
                    return;
                }
            default:
                // Kind 3 served a verify-token screen of another version; that screen and its
                // item class are not in this program, and no caller builds this kind.
                return;
        }
    }
}
