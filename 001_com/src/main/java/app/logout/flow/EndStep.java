/*
 * Closes the logout flow by turning the previous step's result into one of two outcomes: a
 * finished logout reported to the activity, or a result published to the view model's stepResult.
 * A successful previous result is forced to finish, shows a success toast and starts sign-in from
 * the source through the router service. The returned result always has needNext true, and its
 * needFinish shows which branch ran. Each run ends with one trace event.
 */
package app.logout.flow;

import android.text.TextUtils;

import account.nearlog.LogUtil2;
import app.common.ui.ToastUtils;
import app.trace.AcTraceManager;
import router.core.Router;
import account.logout.ui.AcLogoutViewModel;

import com.ixlalor.account.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

public class EndStep extends SyncLogoutStep {
    @Override
    public AcLogoutStepResult t0(AcLogoutViewModel context, AcLogoutStepResult nextStepCallResult) {
        LogUtil2.logInfoTagged("k", "setLogoutCallBack isSuccess:" + nextStepCallResult.isNeedNext() + ",code+" + nextStepCallResult.getCode() + ",message:" + nextStepCallResult.getMsg());
        AcLogoutStepResult result;
        // Setting needFinish here changes the incoming object, so on success the test below always
        // takes the finish branch; for example, needNext true with needFinish false becomes a
        // finish.
        if (nextStepCallResult.isNeedNext()) {
            nextStepCallResult.setNeedFinish(true);
            ToastUtils.show(context.logoutActivity, R.string.ac_string_diff_dialog_logout_success);
            // the signed-out account's local data (its tokens) is deleted
            Router.getInstance().getService(IAcSignInProvider.class).startSignInFromSource(context.sourceInfo, false, "logout");
        }
        if (nextStepCallResult.isNeedFinish()) {
            // The activity receives the view model's access token, with empty strings for the two
            // remaining fields.
            context.logoutActivity
                    .onVerifyStepResult(new AcLogoutVerifyStepResult(nextStepCallResult.isNeedNext(), nextStepCallResult.isNeedFinish(), nextStepCallResult.getCode(), nextStepCallResult.getMsg(),
                            context.accessToken, "", ""));
            result = new AcLogoutStepResult(true, true, nextStepCallResult.getCode(), nextStepCallResult.getMsg());
        } else {
            // Without a finish, the unchanged incoming result is published to stepResult for its
            // observers.
            context.stepResult.setValue(nextStepCallResult);
            result = new AcLogoutStepResult(true, false, nextStepCallResult.getCode(), nextStepCallResult.getMsg());
        }
        // The fourth traced value is whether the access token is empty, as the text "true" or
        // "false".
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(context.sourceInfo, null, androidx.lifecycle.s_2.W(result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg(), TextUtils.isEmpty(context.accessToken) + "", String.valueOf(result.isNeedFinish())));

        return result;
    }

    @Override
    public boolean A1(AcLogoutViewModel context, AcLogoutStepResult nextStepCallResult) {
        // Returns false for every input and does not consult any inherited test.
        return false;
    }

    @Override
    public AcLogoutStepResult B1(AcLogoutViewModel context, AcSourceInfo sourceInfo, AcLogoutStepResult nextStepCallResult) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, androidx.lifecycle.s_2.W("fail", String.valueOf(-322076), "skip", "", ""));
        // Traces the skip and returns the incoming result unchanged.
        return nextStepCallResult;
    }

    @Override
    public String n1() {
        return "end";
    }
}
