/*
 * Click handler for the login link in the tips text. It records a trace, starts
 * AccountLoginMainActivity with the host activity's extras, and then tells the host activity that
 * the flow has moved to another screen.
 */
package bravozo;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;

import account.lifecycle.SpanUtils;
import app.login.info.LoginRegisterViewModel;
import app.login.report.LoginRegisterTrace;
import loginregister2.LoginRegisterErrors;

/**
 * @Description For click login action callback.
 */
public final class LoginNavigator implements SpanUtils.SpanClickListener {
    public final LoginRegisterViewModel viewModel;
    public final Fragment fragment;
    public final AcSourceInfo sourceInfo;

    public LoginNavigator(
            LoginRegisterViewModel viewModel,
            Fragment fragment,
            AcSourceInfo sourceInfo) {
        this.viewModel = viewModel;
        this.fragment = fragment;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void onAction() {
        LoginRegisterViewModel viewModel = this.viewModel;
        Fragment fragment = this.fragment;
        LoginRegisterTrace.traceNewRegister(sourceInfo,
                viewModel.getMainTypeConfig(), viewModel.getSecondTypeConfigs());
        Intent intent = new Intent(fragment.getContext(), AccountLoginMainActivity.class);
        // Copying the host intent's extras gives the new screen the same launch parameters that
        // the current one received.
        Intent intent2 = fragment.requireActivity().getIntent();
        if (null != intent2) {
            intent.putExtras(intent2);
        }
        // setFlags replaces any existing flags; FLAG_ACTIVITY_FORWARD_RESULT sends the started
        // activity's result to whoever started the current activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        fragment.startActivity(intent);
        // The host must be an AccountSignInBaseActivity or this cast throws. The host is told
        // skipToOtherActivity only after the new activity has been launched.
        AccountSignInBaseActivity activity = (AccountSignInBaseActivity) fragment.requireActivity();
        activity.onLoginResult(LoginRegisterErrors.skipToOtherActivity);
    }
}
