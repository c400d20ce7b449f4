/*
 * One class serves four unrelated callback roles by casting its two captured values to whatever
 * types the called method expects. Each instance must therefore be built with the pair that
 * matches the one callback it is handed to. Messages are forwarded to a verify caller, and the
 * observable subscription runs the cloud-tips logout step. Verification results are reported to a
 * check listener, sometimes with a toast, and remind-dialog codes become logout step results.
 */
package app.account.callback2;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.e_2;

import com.heytap.cloudsdk.bean.CloudVerifyResult;
import com.ixlalor.account.R;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;

import logapi.DeviceInfoProvider;

import app.logout.flow.CloudTipsStep;
import app.logout.flow.RemindLogoutStep;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import account.logout.ui.AcLogoutViewModel;

import verify.call.VerifyCaller;

import account.callback.CallbackAdapter;
import account.nearlog.LogUtil2;
import com.heytap.cloudsdk.velnevex.CloudAccountVerifyManager;
import app.callback2.ValueCallback2;
import cloudutil.ExecutorManager;
import core.weakhandler.WeakHandlerHost;

public final class AccountFlowHandler implements DeviceInfoProvider.VerifyCallback, AcLogoutRemindFragment.LogoutListener, ObservableOnSubscribe<AcLogoutStepResult>, WeakHandlerHost.MessageCallback {

    // Captured values; their types depend on which callback this instance serves.
    public final Object first;
    public final Object second;

    public AccountFlowHandler(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onMessage(Message msg, Object param) {
        // Both captured values are cast on every message, so a mismatched pair fails here with a
        // ClassCastException rather than at construction.
        VerifyCaller caller = (VerifyCaller) first;
        String value = (String) second;
        caller.handleResult(msg, value);
    }

    @Override
    public void subscribe(ObservableEmitter<AcLogoutStepResult> callback) {
        AcLogoutViewModel viewModel = (AcLogoutViewModel) first;
        AcLogoutStepResult stepResult = (AcLogoutStepResult) second;
        // The emitter is wrapped in a CallbackAdapter so the step can report through a value
        // callback; the step result passed in is the one captured at construction.
        new CloudTipsStep().runStep(viewModel, stepResult, (ValueCallback2) new CallbackAdapter(callback, 7));
    }

    public void processVerifyResult(CloudVerifyResult result) {
        Context context = (Context) first;
        CloudAccountVerifyManager.CheckResultCallBack listener = (CloudAccountVerifyManager.CheckResultCallBack) second;
        LogUtil2.logInfoTagged("CloudAccountVerifyManager", "processResult, result: " + (result == null ? null : result.getCode()));
        // A null result counts as failure, and the message checks below are skipped.
        if (result == null) {
            listener.onResult(false);
        } else {
            // Only this exact code reports true, after which the returned ticket is handed to a
            // task on the shared executor.
            if ("VERIFY_RESULT_CODE_SUCCESS".equals(result.getCode())) {
                listener.onResult(true);
                String ticket = result.getTicket();
                ExecutorManager executorManager = ExecutorManager.SingletonHolder.instance;
                e_2 task = new e_2(ticket, 5);
                executorManager.executor.execute(task);
            } else {
                listener.onResult(false);
            }
            // Toasts depend on substrings of the message, not on the code, so one can appear even
            // after a success.
            String msg = result.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.contains("3040")) {
                    Toast.makeText(context, R.string.login_invalid, Toast.LENGTH_SHORT).show();
                } else if (msg.contains("5010000")) {
                    Toast.makeText(context, R.string.params_invalid, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void handleRemindResult(int i) {
        RemindLogoutStep remindLogoutStep = (RemindLogoutStep) first;
        AcLogoutStepResult acLogoutStepResult;
        // Each recognised code sets its own value on the step: back 2, logout button 1, server
        // info failure 3, base activity error 5. Only the logout-button case builds a result with
        // its first flag true and second false; every other case reverses both.
        if (i == -322041) {
            remindLogoutStep.result = 2;
            acLogoutStepResult = new AcLogoutStepResult(false, true, -322041, "remind logout_back click");
        } else if (i == -322040) {
            remindLogoutStep.result = 1;
            acLogoutStepResult = new AcLogoutStepResult(true, false, -322040, "remind logout_button clicked");
        } else if (i == -322042) {
            remindLogoutStep.result = 3;
            acLogoutStepResult = new AcLogoutStepResult(false, true, -322042, "remind get server info fail");
        } else if (i != -322083) {
            remindLogoutStep.result = 4;
            acLogoutStepResult = new AcLogoutStepResult(false, true, -322041, "remind unknow error");
        } else {
            remindLogoutStep.result = 5;
            acLogoutStepResult = new AcLogoutStepResult(false, true, -322083, "remind acbaseactivity error");
        }
        ((ValueCallback2) second).onValue(acLogoutStepResult);
    }
}
