/*
 * Fragment for signing in with a saved biometric binding; it shows the selected account, a loading
 * animation while that account is unknown, a login button and a switch-account link. onCreate
 * takes the activity-scoped view models and builds the login chain. onViewCreated binds the views,
 * wires the two click listeners, binds register tips to the switch-login text and records a
 * display trace. It also observes the shared state, the selected record and the record list. The
 * click listeners read the selected record and chain manager kept here, and showLoadFailed is the
 * failed state they can switch to.
 */
package login.biometric;

import app.login.handler.LoginRegisterProcessChain;
import app.base.ui.BaseTraceFragment;
import app.login.flow.ChainRegistry;
import app.login.info.LoginRegisterViewModel;
import login.tasks.BiometricLoginViewModel;
import app.login.state.LoginRegisterGlobalViewModel;
import account.ui.AcLoginRecordViewModel;
import app.account.ui.ButtonStateHelper;
import app.account.ui3.DispatchObserver;
import bravozo.TipsBinder;
import app.context.AppContext;
import app.view.ViewUtils2;
import theme.ThemeUtils;
import app.trace.AcTraceManager;
import com.platform.account.acwebview.executor.ResultObserver;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public class BiometricLoginFragment extends BaseTraceFragment {

    public static final int DEFAULT_INDEX = 0;

    public TextView loadStateText;
    public TextView userNameText;
    public TextView switchAccountText;
    public COUIButton loginButton;
    public EffectiveAnimationView statusAnim;
    /**
     * Created in onCreate; BiometricLoginClickListener starts it with the biometric start
     * parameter.
     */
    public LoginRegisterProcessChain loginRegisterHelper;
    public LoginRegisterViewModel chainManager;
    /**
     * Created in onViewCreated, so onConfigurationChanged and onDestroyView rely on the view
     * having been created.
     */
    public ButtonStateHelper loadingButtonHelper;
    public BiometricLoginViewModel biometricViewModel;
    public ImageView avatarView;
    public LoginRegisterGlobalViewModel sharedViewModel;
    public AcLoginRecordViewModel loginViewModel;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loadingButtonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view models are scoped to the activity, so other fragments of the same activity
        // share these instances and their LiveData.
        chainManager = LoginRegisterViewModel.createDefault(requireActivity());
        sharedViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        biometricViewModel = new ViewModelProvider(requireActivity()).get(BiometricLoginViewModel.class);
        loginViewModel = new ViewModelProvider(requireActivity()).get(AcLoginRecordViewModel.class);
        // The chain is bound to this fragment, the biometric view model and the biometric type ID.
        loginRegisterHelper = ChainRegistry.Holder.INSTANCE.createLoginChain(
                this, biometricViewModel, LoginRegisterTypeId.BIOMETRIC.getType(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_biometric_login, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loadingButtonHelper.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The animation is only paused and resumed while visible, so an animation that is hidden
        // and cancelled, as showLoadFailed leaves it, is not restarted on resume.
        if (statusAnim.getVisibility() == View.VISIBLE) {
            statusAnim.pauseAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statusAnim.getVisibility() == View.VISIBLE) {
            statusAnim.resumeAnimation();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        avatarView = view.findViewById(R.id.iv_avatar);
        statusAnim = view.findViewById(R.id.status_anim);
        loadStateText = view.findViewById(R.id.tv_load_state);
        userNameText = view.findViewById(R.id.tv_user_name);

        switchAccountText = view.findViewById(R.id.tv_switch_account);
        loginButton = view.findViewById(R.id.btn_login);
        loadingButtonHelper = new ButtonStateHelper(loginButton, DEFAULT_INDEX);
        statusAnim.setRepeatCount(-1

        );
        // The loading animation resource follows the night mode in effect when the view is
        // created.
        if (ThemeUtils.isNightMode(requireContext())) {
            statusAnim.setAnimation(R.raw.ac_raw_common_loading_night);
        } else {
            statusAnim.setAnimation(R.raw.ac_raw_common_loading);
        }

        TextView switchLoginText = view.findViewById(R.id.tv_switch_login_register);
        TipsBinder.bindRegisterTips(switchLoginText, chainManager, this, getSourceInfo());

        ViewUtils2.applyTextStyle(switchAccountText, false);
        switchAccountText.setOnClickListener(new ChangeAccountClickListener(this));
        // The display trace reports whether any login records exist as the string TRUE or FALSE,
        // together with the biometric type.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, AppContext.buildTraceParams(loginViewModel.hasLoginRecords().booleanValue() ? "TRUE" : "FALSE", LoginRegisterTypeId.BIOMETRIC.getType()));

        loginButton.setOnClickListener(new BiometricLoginClickListener(this));

        // While no record is selected yet, the fragment shows the loading text and animation and
        // hides the user name and switch-account link; the observers below receive the later
        // values.
        if (loginViewModel.selectedRecord.getValue() == null) {
            loadStateText.setText(R.string.ac_string_user_name_is_loading);
            loadStateText.setVisibility(View.VISIBLE);
            statusAnim.setVisibility(View.VISIBLE);
            statusAnim.playAnimation();
            userNameText.setVisibility(View.GONE);
            switchAccountText.setVisibility(View.GONE);
        }
        // All three observers use the view lifecycle owner, so they stop with the view rather than
        // with the fragment, and they are added again when the view is recreated.
        sharedViewModel.stateLiveData.observe(getViewLifecycleOwner(),
                new account.observer.ResultObserver(this, 4));
        loginViewModel.selectedRecord.observe(getViewLifecycleOwner(), new ResultObserver(this, 7));
        loginViewModel.loginRecords.observe(getViewLifecycleOwner(), new DispatchObserver(this, 6));
    }

    public final void showLoadFailed() {

        // Leaves the login button untouched; only the text, the animation, the name and the
        // switch-account views change.
        loadStateText.setText(R.string.ac_string_user_name_load_failed);
        loadStateText.setVisibility(View.VISIBLE);
        statusAnim.cancelAnimation();
        statusAnim.setVisibility(View.GONE);
        userNameText.setVisibility(View.GONE);
        switchAccountText.setVisibility(View.GONE);
    }

}
