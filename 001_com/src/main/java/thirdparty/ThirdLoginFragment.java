/*
 * Shows the third-party login page with one login button and a tip for switching between login and
 * register. thirdLoginViewModel comes from LoginRegisterViewModel.createDefault with the activity,
 * and sharedViewModel is activity-scoped. Changes to mainTypeConfig or to the shared state, plus
 * every resume, call updateLoginButton to reset the button label. Clicks go to
 * ThirdLoginClickListener, and the tip is bound as a login or register tip depending on isLogin.
 */
package thirdparty;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;

import app.base.ui.BaseTraceFragment;
import app.account.ui.ButtonStateHelper;
import app.login.info.LoginRegisterViewModel;
import app.login.state.LoginRegisterGlobalViewModel;
import bravozo.TipsBinder;

public class ThirdLoginFragment extends BaseTraceFragment {
    public static final int defaultCode = 0;

    /**
     * ThirdLoginClickListener reads its mainTypeConfig value on each click.
     */
    public LoginRegisterViewModel thirdLoginViewModel;
    public LoginRegisterGlobalViewModel sharedViewModel;
    public COUIButton loginButton;
    /**
     * While true, the button shows the in-progress text whatever buttonTextResId holds.
     */
    public boolean isLoggingIn = false;
    /**
     * 0 means no custom label, so updateLoginButton falls back to the default login text.
     */
    public int buttonTextResId;

    public ButtonStateHelper buttonLoadingHelper;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        buttonLoadingHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thirdLoginViewModel = LoginRegisterViewModel.createDefault(requireActivity());
        // 使用 ViewModelProvider 初始化 ViewModel
        sharedViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);

        // 观察 ViewModel 的数据变化，更新 UI
        thirdLoginViewModel.mainTypeConfig.observe(this, mainTypeItem -> updateLoginButton());

        sharedViewModel.stateLiveData.observe(this, state -> updateLoginButton());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_third_login,
                container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        buttonLoadingHelper.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginButton();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginButton = view.findViewById(R.id.btn_login);
        // Created right after loginButton is found; onConfigurationChanged and onDestroyView both
        // rely on it.
        buttonLoadingHelper = new ButtonStateHelper(loginButton, 0);
        // 绑定登录按钮事件
        loginButton.setOnClickListener(new ThirdLoginClickListener(this));
        // 注册/登录提示
        if (thirdLoginViewModel.isLogin()) {
            TextView switchLoginRegisterView =
                    view.findViewById(R.id.tv_switch_login_register);
            TipsBinder.bindLoginTips(switchLoginRegisterView, thirdLoginViewModel, this, getSourceInfo());
        } else {
            TextView switchLoginRegisterView = view.findViewById(R.id.tv_switch_login_register);
            TipsBinder.bindRegisterTips(switchLoginRegisterView, thirdLoginViewModel, this, getSourceInfo());
        }
    }

    /**
     * Label priority: in-progress text first, then buttonTextResId if non-zero, else the default
     * login text; e.g. with isLoggingIn false and buttonTextResId 0, the default label is shown.
     */
    public final void updateLoginButton() {
        if (isLoggingIn) {
            loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
        } else {
            if (buttonTextResId != 0) {
                loginButton.setText(buttonTextResId);
            } else {
                loginButton.setText(R.string.ac_string_ui_activity_login_button_login);
            }
        }
    }

}
