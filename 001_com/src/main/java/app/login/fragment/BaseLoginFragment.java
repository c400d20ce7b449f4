/*
 * Base screen for logging in again with a known account. It shows the account name, a password
 * field, a forgot-password link and a login button, and subclasses choose the handler, the login
 * type id and the log tag. onCreate sets up the activity-scoped global view model, the subclass
 * handler, the login info provider and a login chain, then asks the handler for the account
 * through onLoginResult. onViewCreated binds the views and listeners. The handler's ssoIdResult
 * fills the name label, and updateLoginButton uses the password text and loginInProgress to set
 * the button.
 */
package app.login.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import app.base.ui.BaseTraceFragment;
import app.account.ui.ButtonStateHelper;
import app.common.ui.KeyboardUtils;
import log.LogUtil;
import app.login.handler.LoginRegisterProcessChain;
import app.login.flow.ChainRegistry;
import app.login.state.LoginRegisterGlobalViewModel;
import app.login.state.LoginRegisterViewModel;
import app.login.viewmodel.BaseLoginHandler;
import account.lifecycle.WindowInsetsUtils;
import app.view.ViewUtils2;

public abstract class BaseLoginFragment extends BaseTraceFragment {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Scoped to the activity, so it is shared with other fragments of the same activity. It
     * supplies keyboard visibility and source info.
     */
    public LoginRegisterGlobalViewModel activityViewModel;
    /**
     * Created by the subclass in onCreate. Its ssoIdResult carries the account that is shown and
     * then submitted.
     */
    public BaseLoginHandler viewModel;
    public app.login.info.LoginRegisterViewModel loginInfoProvider;
    /**
     * The login chain that LoginSubmitClickListener starts with the password content.
     */
    public LoginRegisterProcessChain loginHandler;

    public TextView userNameView;
    public NoMarginCOUICardSingleInputView passwordInput;
    public TextView forgetPwView;
    public COUIButton loginButton;
    public ButtonStateHelper buttonStateHelper;

    /**
     * Only updateLoginButton reads this flag, so call it after changing the value.
     */
    public boolean loginInProgress;

    /**
     * Called once in onCreate, before any later step there reads viewModel.
     */
    public abstract BaseLoginHandler createViewModel();

    public abstract String getLoginTypeId();

    public abstract String getFragmentTag();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_find_phone_login, container, false);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the helper that onViewCreated builds.
        buttonStateHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 使用Activity 生命周期
        activityViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        viewModel = createViewModel();
        loginInfoProvider = app.login.info.LoginRegisterViewModel.createDefault(requireActivity());
        // The chain gets its own fragment-scoped LoginRegisterViewModel and is always created with
        // the find-phone type id and an empty string, whatever getLoginTypeId returns.
        loginHandler = ChainRegistry.Holder.INSTANCE.createLoginChain(this,
                new ViewModelProvider(this).get(LoginRegisterViewModel.class),
                LoginRegisterTypeId.FIND_PHONE.getType(), "");

        // Stays an empty string when there is no main type config.
        String requireSsoid = "";
        if (loginInfoProvider.getMainTypeConfig() != null) {
            requireSsoid = loginInfoProvider.getMainTypeConfig().getRequireSsoid();
        }
        // Starts loading the account before the view exists. The result reaches the name label
        // through the ssoIdResult observer that onViewCreated registers.
        viewModel.onLoginResult(loginInfoProvider.userInfo.getValue(), getSourceInfo(), requireSsoid);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the helper built for this view. A new one is made when the view is created again.
        buttonStateHelper.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowInsetsUtils.applyStatusBarStyle(this);

        userNameView = view.findViewById(R.id.tv_user_name);
        passwordInput = view.findViewById(R.id.input_password);
        forgetPwView = view.findViewById(R.id.tv_forget_pw);
        loginButton = view.findViewById(R.id.btn_login);
        buttonStateHelper = new ButtonStateHelper(loginButton, 0);

        ViewUtils2.applyTextStyle(forgetPwView, false);
        // Sets the keyboard's Done action. The text watcher runs updateLoginButton again after
        // each edit.
        passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.getEditText().addTextChangedListener(new PasswordTextWatcher(this));
        //点击忘记密码
        forgetPwView.setOnClickListener(new ForgetPasswordClickListener(this));

        loginButton.setOnClickListener(new LoginSubmitClickListener(this));

        // Sets the first button text and enabled state before the user types anything.
        updateLoginButton();

        // Focus is cleared only when the flag says hidden and the IME is also not showing, so a
        // stale false does not drop focus while the keyboard is up. True moves focus to the
        // password field, and null does neither.
        activityViewModel.keyboardVisible.observe(getViewLifecycleOwner(), isVisible -> {
            LogUtil.logInfoTagged(getFragmentTag(), "软键盘是否弹起" + isVisible);
            if (Boolean.FALSE.equals(isVisible) && !KeyboardUtils.isImeShow(requireActivity()) && passwordInput != null) {
                passwordInput.clearFocus();
            } else if (Boolean.TRUE.equals(isVisible)){
                passwordInput.getEditText().requestFocus();
            }
        });

        // The label is shown only when a result arrives with non-null string data. A null result
        // or null data hides the label and leaves its old text in place.
        viewModel.ssoIdResult.observe(getViewLifecycleOwner(), ssoIdResult -> {
            boolean isSuccess = ssoIdResult != null && ssoIdResult.getStringData() != null;
            userNameView.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
            if (isSuccess) {
                userNameView.setText(ssoIdResult.getStringData());
            }

        });
    }

    /**
     * Declared final so subclasses keep one rule. While a login is in progress the button shows
     * the progress text and is enabled. Otherwise it shows the login text and is enabled only for
     * a non-empty password: an empty field disables it and typing "a" enables it.
     */
    public final void updateLoginButton() {
        if (loginInProgress) {
            loginButton.setEnabled(true);
            loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
        } else {
            loginButton.setText(R.string.ac_string_ui_activity_login_button_login);
            String password = passwordInput.getInputText();
            loginButton.setEnabled(!TextUtils.isEmpty(password));
        }
    }

}
