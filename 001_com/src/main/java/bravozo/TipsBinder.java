/*
 * Fills a tips TextView with a sentence whose embedded link opens the login or register screen.
 * Both methods first attach an observer for mainTypeConfig, then hide the view when the
 * activity-wide source info carries a token-invalid extra. Otherwise they format the tip around
 * the link text, make that text clickable with a navigator, and show it.
 */
package bravozo;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;

import account.lifecycle.SpanUtils;
import account.observer.ResultObserver;
import app.account.ui3.DispatchObserver;
import app.login.info.LoginRegisterViewModel;
import app.login.state.LoginRegisterGlobalViewModel;
import app.text.FrictionMovementMethod;
import observers.ObservedValueHandler;

public class TipsBinder {
    public static void bindLoginTips(TextView tips, final LoginRegisterViewModel viewModel,
                                     final Fragment fragment, final AcSourceInfo sourceInfo) {
        // This observer is attached before the early return, so it stays active even when the tips
        // are hidden.
        viewModel.mainTypeConfig.observe(fragment, new DispatchObserver(tips, 12));

        // A provider scoped to the activity returns the same global view model to every fragment
        // of that activity.
        ViewModelProvider holder = new ViewModelProvider(fragment.requireActivity());
        LoginRegisterGlobalViewModel globalViewModel = holder.get(LoginRegisterGlobalViewModel.class);
        if (null != globalViewModel.sourceInfo.getLoginExtra().getTokenInvalidExtra()) {
            tips.setVisibility(View.GONE);
            return;
        }

        String loginText = fragment.getString(R.string.ac_string_login_in_now);
        // The link text is inserted into the format string and also passed as the span target, so
        // the clickable range is exactly the inserted text.
        String tipsText = fragment.getString(R.string.ac_string_login_tips, loginText);
        SpannableStringBuilder result = SpanUtils.createClickableSpan(fragment.requireContext(),
                tipsText, loginText, new LoginNavigator(viewModel, fragment, sourceInfo));
        tips.setMovementMethod(FrictionMovementMethod.INSTANCE);
        // Visibility is set explicitly because the token-invalid branch sets the same view to
        // GONE.
        tips.setVisibility(View.VISIBLE);
        tips.setText(result);
    }


    public static void bindRegisterTips(final TextView tips, final LoginRegisterViewModel viewModel,
                                        final Fragment fragment, final AcSourceInfo sourceInfo) {
        viewModel.mainTypeConfig.observe(fragment, new ObservedValueHandler(tips, 12));

        ViewModelProvider holder = new ViewModelProvider(fragment.requireActivity());
        LoginRegisterGlobalViewModel globalViewModel = holder.get(LoginRegisterGlobalViewModel.class);
        if (null != globalViewModel.sourceInfo.getLoginExtra().getTokenInvalidExtra()) {
            tips.setVisibility(View.GONE);
            return;
        }

        // Unlike the login variant, the register tips also observe userInfo, and only when the
        // tips are shown.
        viewModel.userInfo.observe(fragment, new ResultObserver(tips, 9));

        String loginText = fragment.getString(R.string.ac_string_go_to_register);
        String tipsText = fragment.getString(R.string.ac_string_registration_tips, loginText);
        SpannableStringBuilder result = SpanUtils.createClickableSpan(fragment.requireContext(),
                tipsText, loginText, new RegisterNavigator(viewModel, fragment, sourceInfo));
        tips.setMovementMethod(FrictionMovementMethod.INSTANCE);
        tips.setVisibility(View.VISIBLE);
        tips.setText(result);
    }
}
