/*
 * Chain step that waits for the SMS verification code after it has been sent. Both process and
 * resume call receiveSmsValidCode. That method checks the RECEIVE_SMS permission, registers an
 * auto-fill listener with the expected code length, arms a 3-second timeout and observes a fresh
 * LiveData whose result goes to the chain callback through ResultObserver2. A missing permission
 * ends the chain right away with an error.
 */
package sms.chain;

import android.Manifest;
import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.platform.account.sign.login.phoneonekey.bean.GetSmsValidCodeResult;

import account.nearlog.AccountUtils;
import app.account.callbacks.ResultObserver2;
import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import app.login.report.LoginRegisterTrace;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.support.eventbus.DeviceStatusDispatcher;
import loginregister2.LoginRegisterErrors;
import smslogin.SmsAutoFillListener;
import smslogin.SmsCodeTimeoutTask;
import smslogin.SmsDownLoginViewModel;

import java.util.Collections;
import java.util.HashMap;

public class ReceiveSmsCodeStep implements ChainStep {
    @Override
    public void process(Object activity, Object viewModel, ChainCallback chainCallback) {
        FragmentHolder fragmentHolder = (FragmentHolder) activity;
        SmsDownLoginViewModel smsViewModel = (SmsDownLoginViewModel) viewModel;
        AccountUtils.logDebugWithParam("SmsDownReceiveSmsPresenter", smsViewModel.startParam, "doHandle");
        receiveSmsValidCode(fragmentHolder, smsViewModel, chainCallback);
    }

    /**
     * Runs the same registration as process, so each resume gets its own LiveData, listener
     * registration and timeout task.
     */
    @Override
    public void resume(Object activity, Object viewModel, ChainCallback chainCallback) {
        FragmentHolder fragmentHolder = (FragmentHolder) activity;
        SmsDownLoginViewModel smsViewModel = (SmsDownLoginViewModel) viewModel;
        AccountUtils.logDebugWithParam("SmsDownReceiveSmsPresenter", smsViewModel.startParam, "resume");
        receiveSmsValidCode(fragmentHolder, smsViewModel, chainCallback);
    }

    public final void receiveSmsValidCode(final FragmentHolder fragmentHolder, SmsDownLoginViewModel viewModel, final ChainCallback chainCallback) {
        final ILoginRegisterStartParam param = viewModel.startParam;

        final Context context = fragmentHolder.fragment.getContext();

        // 判断Receive Sms权限
        if (!AcPermissionsManager.getInstance().isPermissionGranted(context, Manifest.permission.RECEIVE_SMS)) {
            AccountUtils.logErrorWithParam("SmsDownReceiveSmsPresenter", param, "doReceiveSmsValidCode has no RECEIVE_SMS permission");

            HashMap<String, String> traceMap = new HashMap<>();
            traceMap.put("log_tag", "account_login_register");
            traceMap.put("event_id", "receive_smscode_check_error");
            traceMap.put("type", "error");
            traceMap.put("main_type", param.getLoginRegisterTypeId());
            traceMap.put("error_msg", "doReceiveSmsValidCode has no RECEIVE_SMS permission");
            LoginRegisterTrace.traceChainEvent(param, Collections.unmodifiableMap(traceMap));
            chainCallback.onFinish(LoginRegisterChainError.format(LoginRegisterErrors.smsDownGetSmsFail, "doReceiveSmsValidCode has no RECEIVE_SMS permission"));
            return;
        }

        // The start trace is sent only once the permission is confirmed.
        HashMap<String, String> traceMap = new HashMap<>();
        traceMap.put("log_tag", "account_login_register");
        traceMap.put("event_id", "receive_smscode_start");
        traceMap.put("type", "background");
        traceMap.put("main_type", param.getLoginRegisterTypeId());
        LoginRegisterTrace.traceChainEvent(param, Collections.unmodifiableMap(traceMap));

        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        // One LiveData per call links the auto-fill listener, the timeout task and the observer.
        final MutableLiveData<GetSmsValidCodeResult> mSmsCodeLiveData = new MutableLiveData<>();

        // Registered under the key SmsDownLoginViewModel with the code length from getCodeLength,
        // so the expected length follows the server's send result.
        DeviceStatusDispatcher.getInstance(fragmentHolder.fragment.requireContext()).registerSmsCodeListener("SmsDownLoginViewModel", getCodeLength(viewModel, param), new SmsAutoFillListener(viewModel, fragmentHolder, param, mSmsCodeLiveData));

        // The task gets the same LiveData and 3000 ms, and is posted with that same delay.
        SmsCodeTimeoutTask timeoutTask = new SmsCodeTimeoutTask(mSmsCodeLiveData, 3000L, param);
        handler.postDelayed(timeoutTask, 3000L);

        // Observation is tied to the fragment's lifecycle, and ResultObserver2 is given the chain
        // callback.
        mSmsCodeLiveData.observe(fragmentHolder.fragment, new ResultObserver2(param, viewModel, chainCallback, 1));
    }

    /**
     * 获取验证码长度
     */
    private int getCodeLength(SmsDownLoginViewModel smsViewModel, ILoginRegisterStartParam param) {
        SendValidCodeRequestResult result = smsViewModel.getSendResult().getValue();
        if (result != null && result.getCodeLength() > 0) {
            AccountUtils.logDebugWithParam("SmsDownLoginViewModel", param, "getCodeLength codeLength:" + result.getCodeLength());
            return result.getCodeLength();
        }
        AccountUtils.logInfoWithParam("SmsDownLoginViewModel", param, "getCodeLength fail, use default");
        //默认6位
        return 6;
    }

    @Override
    public String getName() {
        // Same string as the log tag used in this step.
        return "SmsDownReceiveSmsPresenter";
    }
}
