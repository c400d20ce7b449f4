/*
 * Runs the token-clone login screen. onCreate takes activity-scoped view models and builds a
 * TOKEN_CLONE login chain. onViewCreated then binds the views, shows a looping loading state while
 * no token is held, observes the token LiveData and loads token info on a background executor. The
 * login button hands off to MoveHomeLoginClickListener. A trace also records whether the token
 * came from quick setup or from backup.
 */
package account.movehome;

import app.login.handler.LoginRegisterProcessChain;

import android.content.Context;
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
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Collections;
import java.util.HashMap;

import ui.click.ActionClickListener;
import app.base.ui.BaseTraceFragment;
import app.account.ui.ButtonStateHelper;
import app.login.info.LoginRegisterViewModel;
import app.executor.AppExecutors;
import bravozo.TipsBinder;
import account.ui.AcLoginRecordViewModel;
import observers.ObservedValueHandler;
import account.prefs2.SharedPrefsHelper;
import app.login.flow.ChainRegistry;
import app.login.state.LoginRegisterGlobalViewModel;
import theme.ThemeUtils;
import account.movehome2.MoveHomeViewModel;
import app.trace.AcTraceManager;
import app.view.ViewUtils2;

/**
 * FuncName :MoveHomeLoginFragment
 * Content :搬家登录
 */
public class MoveHomeLoginFragment extends BaseTraceFragment {

    public static final int INITIAL_FLAG = 0;
    public EffectiveAnimationView statusAnimation;
    public LoginRegisterProcessChain signInHelper;
    public LoginRegisterGlobalViewModel loginRegisterViewModel;
    public MoveHomeViewModel moveHomeViewModel;
    public TextView loadStateText;
    public ImageView avatarView;
    public TextView userNameText;
    public COUIButton loginButton;
    public TextView switchAccountText;
    public AcLoginRecordViewModel accountSwitchViewModel;
    public LoginRegisterViewModel loginRegisterConfig;
    public LoginRegisterSourceInfo sourceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginRegisterConfig = LoginRegisterViewModel.createDefault(requireActivity());
        // These view models come from the activity's provider, so they are shared with the
        // activity's other fragments and outlive this fragment's view.
        moveHomeViewModel = new ViewModelProvider(requireActivity()).get(MoveHomeViewModel.class);
        loginRegisterViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // The source info is read once, from the same global view model fetched just above.
        sourceInfo = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class).sourceInfo;
        accountSwitchViewModel = new ViewModelProvider(requireActivity()).get(AcLoginRecordViewModel.class);
        // The chain is bound to this fragment and the move-home view model with an empty string
        // argument, and it must exist before any login click.
        signInHelper = ChainRegistry.Holder.INSTANCE.createLoginChain(this, moveHomeViewModel,
                LoginRegisterTypeId.TOKEN_CLONE.getType(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_token_clone_login, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // statusAnimation is bound in onViewCreated, which runs before any pause or resume; only a
        // shown animation is paused here or resumed below.
        if (statusAnimation.getVisibility() == View.VISIBLE) {
            statusAnimation.pauseAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statusAnimation.getVisibility() == View.VISIBLE) {
            statusAnimation.resumeAnimation();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = view.findViewById(R.id.iv_avatar);
        statusAnimation = view.findViewById(R.id.status_anim);
        loadStateText = view.findViewById(R.id.tv_load_state);
        userNameText = view.findViewById(R.id.tv_user_name);
        switchAccountText = view.findViewById(R.id.tv_switch_account);
        loginButton = view.findViewById(R.id.btn_login);
        // The helper is built with the button and 0 and is not kept.
        new ButtonStateHelper(loginButton, 0);
        statusAnimation.setRepeatCount(-1);
        if (ThemeUtils.isNightMode(requireContext())) {
            statusAnimation.setAnimation(R.raw.ac_raw_common_loading_night);
        } else {
            statusAnimation.setAnimation(R.raw.ac_raw_common_loading);
        }
        // 处理登录和注册，底部注册
        TipsBinder.bindRegisterTips((TextView) view.findViewById(R.id.tv_switch_login_register), loginRegisterConfig, this, getSourceInfo());
        // 登录按钮监听
        loginButton.setOnClickListener(new MoveHomeLoginClickListener(this));
        // 切换账号监听
        ViewUtils2.applyTextStyle(switchAccountText, false);
        switchAccountText.setOnClickListener(new ActionClickListener(this, 2));
        // With no token yet, the loading text and animation show and the name and switch-account
        // text hide. A token already held in the shared view model skips this loading state.
        if (moveHomeViewModel.tokenLiveData.getValue() == null) {
            loadStateText.setText(R.string.ac_string_user_name_is_loading);
            loadStateText.setVisibility(View.VISIBLE);
            statusAnimation.setVisibility(View.VISIBLE);
            statusAnimation.playAnimation();
            userNameText.setVisibility(View.GONE);
            switchAccountText.setVisibility(View.GONE);
        }
        // The handler, with code 6, gets any token value already held once this fragment starts,
        // then each new value.
        moveHomeViewModel.tokenLiveData.observe(MoveHomeLoginFragment.this,
                new ObservedValueHandler(MoveHomeLoginFragment.this, 6));
        // 后台加载 token 信息
        MoveHomeViewModel viewModel = moveHomeViewModel;
        LoginRegisterSourceInfo info = sourceInfo;
        AppExecutors.Holder.instance.backgroundExecutor.execute(() -> viewModel.getTokenInfo(info));

        AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
        // The flag in account_sp defaults to false, so the trace reports "backup" unless true was
        // stored.
        boolean isQuickSetup = SharedPrefsHelper.getFrom(requireActivity().getSharedPreferences("account_sp", Context.MODE_PRIVATE),
                "key_move_home_is_quick_setup", Boolean.FALSE).booleanValue();
        // The helper gets 4 and the first two pairs; the two puts below bring the map to four
        // keys.
        HashMap traceMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_register", "event_id",
                "login_token_from");
        traceMap.put("type", "background");
        traceMap.put("token_from", isQuickSetup ? "quick_setup" : "backup");
        // The map is wrapped read-only before it is handed to the recorder.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(traceMap));
    }
}
