/*
 * Click handler for the register link in the tips text. After tracing the source and the
 * configured login types, it opens AccountRegisterMainActivity and reports skipToOtherActivity to
 * the host sign-in activity.
 */
package bravozo;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.register.activity.AccountRegisterMainActivity;

import account.lifecycle.SpanUtils;
import app.login.info.LoginRegisterViewModel;
import app.login.report.LoginRegisterTrace;
import loginregister2.LoginRegisterErrors;

/**
 * @Description For click register action callback.
 */
public final class RegisterNavigator implements SpanUtils.SpanClickListener {
    public final LoginRegisterViewModel viewModel;
    public final Fragment fragment;
    public final AcSourceInfo sourceInfo;

    public RegisterNavigator(LoginRegisterViewModel viewModel, Fragment fragment, AcSourceInfo sourceInfo) {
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
        Intent intent = new Intent(fragment.getContext(), AccountRegisterMainActivity.class);
        // Extras of the host activity's intent are carried over when present, so the register
        // screen sees the same launch data.
        Intent intent2 = fragment.requireActivity().getIntent();
        if (null != intent2) {
            intent.putExtras(intent2);
        }
        // Only FLAG_ACTIVITY_FORWARD_RESULT is set, so a result set by the register screen is
        // passed back to the caller of the current activity rather than to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        fragment.startActivity(intent);
        // requireActivity throws if the fragment is detached, and the cast fails unless the host
        // is an AccountSignInBaseActivity.
        AccountSignInBaseActivity activity = (AccountSignInBaseActivity) fragment.requireActivity();
        activity.onLoginResult(LoginRegisterErrors.skipToOtherActivity);
    }
}
