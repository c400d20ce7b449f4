/*
 * Drives a one-key login shown as a non-cancelable spinner dialog. Once the dialog appears, it
 * picks a SIM card and starts polling through HandlePollingObserver. A successful poll requests
 * the login, and a 3031 poll error moves on to the next navigation destination with a masked
 * mobile number. A 1120400 login error opens web verification, whose event either flags
 * registration or retries the login with a ticket. Results go out through the activity-scoped view
 * models: loginSuccess and loginRegisterBean on SessionViewModel, and needRegister and oneKeyFail
 * on OneKeyViewModel.
 */
package com.platform.usercenter.ui.onkey.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import annotation.Keep;

import callback.EventCallback;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.account.LoginRegisterOldTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.data.request.OneKeyLoginBean;
import com.platform.usercenter.observer.HandlePollingObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.support.dialog.DialogFactory;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import log.Logger;

import mask.MaskUtils;

import app.common.ui.ToastUtils;

/**
 * 一键登录， 账号存在，走登录，账号不存在，走注册
 */
@Keep
public class OneKeyLoginFragment extends BaseInjectDialogFragment {

    private static final String TAG = OneKeyLoginFragment.class.getSimpleName();

    ViewModelProvider.Factory viewModelFactory;
    private SessionViewModel sessionViewModel;

    private OneKeyViewModel oneKeyViewModel;

    private HandlePollingObserver handlePollingObserver;

    private VerifyWebObserver verifyWebObserver;

    /**
     * Account last passed to requestOneKeyLogin; it stays null until that method first runs, and
     * handleVerifyEvent ignores events while it is empty.
     */
    private String account;

    public OneKeyLoginFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the activity, so other screens of the same activity see
        // the flags this fragment sets on them.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OneKeyViewModel.class);
        // 监听轮询结果
        handlePollingObserver = new HandlePollingObserver(this, oneKeyViewModel);
        // Both observers are added to this fragment's lifecycle, so they follow its lifecycle
        // events. verifyWebObserver reports back through verifyEventCallback, which is why that
        // field is initialised in its declaration before onCreate can use it.
        verifyWebObserver = new VerifyWebObserver(verifyEventCallback);
        getLifecycle().addObserver(handlePollingObserver);
        getLifecycle().addObserver(verifyWebObserver);
        // Poll results are delivered to handleOneKeyCheckResult only while this fragment's
        // lifecycle allows observation.
        handlePollingObserver.observe(this, this::handleOneKeyCheckResult);


    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final NearRotatingSpinnerDialog dialog = DialogFactory.createRotatingDialog(requireActivity(), R.string.ac_ui_onekey_login_dialog_ing, this::onDialogCancel);
        // Touching outside and cancelling are both turned off, so leaving goes through the key
        // listener, the cancel button or the cancel callback passed to DialogFactory. Each of
        // these reports failure.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Polling is started from the show listener, so it begins only once the dialog is actually
        // visible.
        dialog.setOnShowListener(dialogInterface -> OneKeyLoginFragment.this.onDialogShow(dialog,dialogInterface));
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> OneKeyLoginFragment.this.onDialogKey(dialogInterface, keyCode, keyEvent));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        // Dims the host activity's window to 0.4 behind the dialog.
        requireActivity().getWindow().getAttributes().dimAmount = 0.4f;
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The cancel callback given to DialogFactory; it reports failure with the tip "cancel", which
     * is shown as a toast.
     */
    private void onDialogCancel(DialogInterface dialogInterface) {
        notifyFail(-1, "cancel");
    }

    private void onCancelClick(View view) {
        Logger.info(TAG, "cancel login");
        notifyFail(-1, "cancel");
    }

    /**
     * The positive button serves as the cancel button here, and it is wired only when it exists
     * and is visible.
     */
    private void onDialogShow(NearRotatingSpinnerDialog dialog,DialogInterface dialogInterface) {
        Button cacelBt = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (cacelBt != null && cacelBt.getVisibility() == View.VISIBLE) {
            cacelBt.setOnClickListener(OneKeyLoginFragment.this::onCancelClick);
        }
        startSimPolling();
    }

    /**
     * Back reports failure with an empty tip, so no toast is shown.
     */
    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            notifyFail(keyCode, "");
        }
        // Returning true consumes every key event, the back key included, so the dialog never
        // handles keys itself.
        return true;
    }

    private void startSimPolling() {
        int simIndex = oneKeyViewModel.simIndex;
        Logger.info(TAG, "simIndex=" + simIndex);
        boolean isDualSim;
        SimCardInfoBean simCardInfo;
        // The card is chosen by list size. One card means that card, not dual. Two cards means the
        // card at simIndex, dual; for example, simIndex 1 picks the second card. Any other count
        // sends a null card, not dual.
        if (oneKeyViewModel.simCardInfoList.size() == 1) {
            simCardInfo = oneKeyViewModel.simCardInfoList.get(0);
            isDualSim = false;
        } else if (oneKeyViewModel.simCardInfoList.size() == 2) {
            // 双卡选择
            simCardInfo = oneKeyViewModel.simCardInfoList.get(simIndex);
            isDualSim = true;
        } else {
            simCardInfo = null;
            isDualSim = false;
        }
        handlePollingObserver.startPolling(simCardInfo, "LOGIN", isDualSim);

    }


    /**
     * Only success and error are acted on, and any other status, such as one still in progress, is
     * ignored. Success records the login as "one_key_login" with the returned user before setting
     * loginSuccess.
     */
    private void handleLoginResult(Resource<UserInfo> resourceInfo) {
        if (Resource.isSuccess(resourceInfo.status)) {
            AutoTrace.Companion.get().upload(LoginRegisterOldTrace.oneKeyStartLogin());
            UserInfo userInfo = resourceInfo.data;
            sessionViewModel.loginRegisterBean = new LoginRegisterBean("one_key_login", userInfo);
            sessionViewModel.loginSuccess.setValue(true);
        } else if (Resource.isError(resourceInfo.status)) {
            handleOneKeyLoginError(resourceInfo.message, resourceInfo);
        }
    }

    private void handleVerifyEvent(UserLoginVerityEvent event) {
        //校验结果
        if (TextUtils.isEmpty(account)) {
            // Events that arrive before any login request has set account are dropped.
            return;
        }
        // "needRegister" only raises the view model flag. "loginVerify" retries the login with the
        // same account plus the returned ticket and process token, and any other type is ignored.
        if (TextUtils.equals("needRegister", event.verifyOperateType)) {
            // 走用户中心注册
            oneKeyViewModel.needRegister.setValue(true);
        } else if (TextUtils.equals(event.verifyOperateType, "loginVerify")) {
            // 走登录
            if (TextUtils.isEmpty(event.ticketNo)) {
                // A loginVerify event without a ticket is only logged, and no failure is reported,
                // so the dialog stays open.
                String tracMessage = "result is " + event;
                Logger.verbose(TAG, tracMessage);
                return;
            }
            requestOneKeyLogin(account, event.ticketNo, event.processToken);
        }
    }


    /**
     * 直接调用登录接口
     */
    private void requestOneKeyLogin(String account, String ticketNo, String processToken) {
        // Stores the account first so that a later verification event can reuse it for the retry.
        this.account = account;
        // The observer is tied to this fragment's lifecycle, so results are only delivered while
        // the fragment lives.
        oneKeyViewModel.oneKeyLogin(sessionViewModel.loginSource, "", account, ticketNo, processToken).observe(this, this::handleLoginResult);
    }


    /**
     * 处理一键登录校验轮询结果
     */
    private void handleOneKeyCheckResult(Resource<OneKeyCheckRandCodeBean.Result> result) {
        // A success that carries null data falls through both branches and does nothing.
        if (Resource.isSuccess(result.status) && result.data != null) {
            // 校验轮询成功，走登录
            Logger.info(TAG, "success");
            requestOneKeyLogin(result.data.getProcessToken(), "", "");
        } else if (Resource.isError(result.status)) {
            // 轮询失败
            if (result.code == 3031) {
                // 跳转下一级页面
                OneKeyCheckRandCodeBean.Result resultData = result.data;
                // The 3031 branch needs both the result data and its error data. If either is
                // missing, it falls back to a plain failure using the poll message.
                if (resultData == null) {
                    Logger.info(TAG, "result data is null");
                    notifyFail(result.code, result.message);
                    return;
                }
                OneKeyCheckRandCodeBean.OnekeyErrorData data = resultData.getErrorData();
                if (data == null) {
                    Logger.info(TAG, "error data is null");
                    notifyFail(result.code, result.message);
                    return;
                }
                AutoTrace.Companion.get().upload(LoginRegisterOldTrace.oneKeyLogin());
                // Only the masked number is passed on to the next destination, together with the
                // raw country calling code and process token.
                String mobile = MaskUtils.mask(data.getMobile());
                findNavController().navigate(OneKeyLoginFragmentDirections.actionOneKeyLoginNext(mobile, data.getCountryCallingCode(), data.getProcessToken()));
            } else {
                notifyFail(result.code, result.message);
            }

        }
    }

    /**
     * Every failure path ends here. The toast appears only for a non-empty tip, but oneKeyFail is
     * set to true in every case.
     */
    private void notifyFail(int code, String tip) {
        Logger.info(TAG, "notifyFail");
        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.show(requireContext(), tip);
        }
        oneKeyViewModel.oneKeyFail.setValue(true);
    }


    /**
     * Hands verification events from VerifyWebObserver to handleVerifyEvent.
     */
    private EventCallback<UserLoginVerityEvent> verifyEventCallback = event -> OneKeyLoginFragment.this.handleVerifyEvent(event);

    // 处理一键登录失败
    private void handleOneKeyLoginError(String tips, Resource<UserInfo> resourceInfo) {
        // Only code 1120400 with user data, error data and a non-empty redirect URL leads to web
        // verification. Every other case reports failure with the server's message.
        if (resourceInfo.code == 1120400) {
            if (resourceInfo.data == null) {
                Logger.info(TAG, "one login result is null");
                notifyFail(resourceInfo.code, tips);
                return;
            }
            OneKeyLoginBean.OnekeyLoginErrorData mOneKeyLoginErrorData = resourceInfo.data.mOneKeyLoginErrorData;
            if (mOneKeyLoginErrorData == null) {
                Logger.info(TAG, "one login error is null");
                notifyFail(resourceInfo.code, tips);
                return;
            }
            String redirectUrl = mOneKeyLoginErrorData.getRedirectUrl();
            if (TextUtils.isEmpty(redirectUrl)) {
                Logger.info(TAG, "redirectUrl is null");
                notifyFail(resourceInfo.code, tips);
                return;
            }
            // The result of the verification page comes back asynchronously through
            // verifyEventCallback, not through a return value here.
            AutoTrace.Companion.get().upload(LoginRegisterOldTrace.oneKeyRegister());
            // 打开重定向页面，结果通过verifyEventCallback回调
            verifyWebObserver.startVerify(requireActivity(), redirectUrl);
        } else {
            notifyFail(resourceInfo.code, tips);
        }
    }

}
