/*
 * Turns the result of a biometric prompt into the next move of a login chain, branching in
 * onResponse on the response code. Code -1000 queues a background task and ends the chain with
 * LoginRegisterErrors.biometricChanged. A success code records a trace event and runs a LoginTask
 * on the background executor with the returned Cipher, and an observer on the fragment's lifecycle
 * handles that task's LiveData result. Code -1005 returns without touching the callback. Any other
 * code traces a failure event and ends the chain with biometricEmptyError. The four fields are set
 * once in the constructor, by BiometricValidatePresenter.process.
 */
package biometric;

import android.support.v4.media.MapStringOutlines;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.g_2;

import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.activity.ActivityResultObserver;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.biometric.bean.AcBiometricLoginStartParam;
import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.data.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import app.executor.AppExecutors;
import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.trace.AcTraceManager;
import account.nearlog.AccountUtils;
import login.tasks.BiometricLoginViewModel;
import login.tasks.LoginTask;
import loginregister2.LoginRegisterErrors;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import javax.crypto.Cipher;

public final class BiometricResultListener implements ThirdOauthCallback {
    public final BiometricValidatePresenter validatePresenter;
    public final BiometricLoginViewModel processData;
    public final Fragment fragment;
    public final ChainCallback chainCallback;

    public BiometricResultListener(BiometricValidatePresenter presenter, BiometricLoginViewModel processData, Fragment fragment, ChainCallback chainCallback) {
        this.validatePresenter = presenter;
        this.processData = processData;
        this.fragment = fragment;
        this.chainCallback = chainCallback;
    }

    @Override // com.platform.account.third.api.ThirdOauthCallback
    public final void onResponse(ThirdOauthResponse result) {
        final BiometricValidatePresenter biometricValidatePresenter = this.validatePresenter;
        final BiometricLoginViewModel biometricLoginViewModel = this.processData;
        final Fragment fragment = this.fragment;
        final ChainCallback chainCallback = this.chainCallback;
        // Throws NullPointerException for a null presenter before any response code is looked at.
        Objects.requireNonNull(biometricValidatePresenter);
        int stateCode = result.getCode();
        if (stateCode == -1000) {
            FragmentActivity activity = fragment.requireActivity();
            AcSourceInfo acSourceInfo = biometricLoginViewModel.startParam.getSourceInfo().getSourceInfo();
            // The callback on the next line does not wait for this background task; the chain is
            // finished as soon as the task is queued.
            AppExecutors.Holder.instance.backgroundExecutor.execute(new g_2(activity, acSourceInfo, 1));
            chainCallback.onFinish(LoginRegisterErrors.biometricChanged);
            return;
        }
        // Only a success code reaches the cast below, which turns the response data into a
        // BiometricBean; any other data type there would throw ClassCastException.
        if (ThirdOauthResponse.isSuccess(stateCode)) {
            AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
            AcSourceInfo sourceInfo = biometricLoginViewModel.startParam.getSourceInfo().getSourceInfo();
            // Capacity 3 fits the two entries created here plus "type".
            HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_biometric", "event_id", "bio_prompt_auth");
            map.put("type", "sdk");
            traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
            BiometricBean biometricBean = (BiometricBean) result.getData();
            AccountUtils.logDebugWithParam("BiometricValidateViewPresenter", biometricLoginViewModel.startParam, "observeBiometricResult success");
            Cipher biometricResult = biometricBean.getCipher();
            // The chain's start parameter must be an AcBiometricLoginStartParam, the same cast
            // BiometricValidatePresenter makes before showing the prompt.
            AcBiometricBindData bindData = ((AcBiometricLoginStartParam) biometricLoginViewModel.startParam).getBindData();
            ILoginRegisterStartParam startParam = biometricLoginViewModel.startParam;
            // A fresh LiveData per response, so each login attempt has its own result channel.
            // LiveData hands its latest value to a newly added observer once the fragment is
            // active, so a value set by the task before observe is registered is still delivered.
            LiveData resultData = new MutableLiveData<>();
            AppExecutors.Holder.instance.backgroundExecutor.execute(new LoginTask(startParam, bindData, biometricResult, resultData, 0));
            resultData.observe(fragment, new ActivityResultObserver(biometricLoginViewModel, chainCallback, 1));
            return;
        }
        // Code -1005 skips this block entirely: no trace, and the chain is not finished from here.
        if (stateCode != -1005) {
            // The same error object is read on every call, so the else branch clears any sub
            // message that an earlier code 7 or 9 left on it.
            LoginRegisterChainError chainError = LoginRegisterErrors.biometricEmptyError;
            if (stateCode == 7 || stateCode == 9) {
                chainError.setSubErrorMsg(fragment.getString(R.string.ac_string_ui_finger_fail_more));
            } else {
                chainError.setSubErrorMsg(null);
            }
            ILoginRegisterStartParam startParam = biometricLoginViewModel.startParam;
            String innerErrorMsg = chainError.getInnerErrorMsg();
            String serverCode = String.valueOf(stateCode);
            // Unlike innerErrorMsg, this goes through String.valueOf, so a null inner message
            // becomes the text "null" here. For code 9, server_code is "9".
            String errorCode = String.valueOf(chainError.getInnerErrorMsg());
            // Capacity 7 matches the final size: log_tag and event_id plus the five puts below.
            HashMap map = MapStringOutlines.newMapWithTwoEntries(7, "log_tag", "account_login_register", "event_id", "bio_login_validate_result");
            map.put("type", "background");
            map.put("result_id", "fail");
            map.put("error_msg", innerErrorMsg);
            map.put("server_code", serverCode);
            map.put("error_code", errorCode);
            LoginRegisterTrace.traceChainEvent(startParam, Collections.unmodifiableMap(map));
            chainCallback.onFinish(chainError);
        }
    }
}
