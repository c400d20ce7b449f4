/*
 * Shows the confirmation screen after a password change. It shows a success animation picked for
 * light or dark mode, and a toolbar back arrow, a finish button and the system back key all close
 * the host activity. Whether the tip about other devices appears depends on the logout type held
 * by a SettingUserInfoViewModel shared at activity scope. That view model is built through
 * mFactory, which the members injector must set before onViewCreated runs. Every lifecycle
 * callback first reports the module and fragment name to FragmentInjector, then calls the
 * superclass.
 */
package com.platform.usercenter.ui.modifypwd;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrovik.theme.NightModeUtil;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectFragment;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

@IgnoreTrace
public class ModifySuccessFragment extends BaseUserInfoInjectFragment {

    /**
     * Package-private and non-final so ModifySuccessFragment_MembersInjector can assign it
     * directly; onViewCreated reads it, so injection has to happen before the view is created.
     */
    ViewModelProvider.Factory mFactory;
    private LottieAnimationView mSafeAnimationView;

    /**
     * Ends the whole host activity rather than popping this fragment, so back, toolbar navigation
     * and the button all leave the screen in one step.
     */
    private void close() {
        requireActivity().finish();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "ModifySuccessFragment");
        super.onAttach(context);
        // 系统返回键关闭页面
        requireActivity().getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {

                    // Constructed enabled and registered with this fragment as lifecycle owner, so
                    // while the fragment is started the back key finishes the activity instead of
                    // going back through the back stack, and the callback is dropped when the
                    // fragment is destroyed.
                    @Override
                    public void handleOnBackPressed() {
                        close();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "ModifySuccessFragment");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_modify_pwd_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "ModifySuccessFragment");
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView logoutOtherDevicesTip = view.findViewById(R.id.label_logout_other_devices_tip);
        toolbar.setTitle(R.string.ac_userinfo_title_modify_pwd);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(v -> close());

        mSafeAnimationView = view.findViewById(R.id.check_animation_view);
        // The animation asset is picked once, from the night-mode state at view creation.
        if (NightModeUtil.isNightMode(requireContext())) {
            mSafeAnimationView.setAnimation("ac_userinfo_success_night.json");
        } else {
            mSafeAnimationView.setAnimation("ac_userinfo_success_light.json");
        }
        view.findViewById(R.id.fragment_register_nextstep_btn)
                .setOnClickListener(v -> close());

        // Scoped to requireActivity(), so this resolves the instance shared with other fragments
        // of the same activity, not a new one owned by this fragment.
        SettingUserInfoViewModel settingUserInfoViewModel = ViewModelProviders.of(requireActivity(),
                mFactory).get(SettingUserInfoViewModel.class);
        // equals is called on logoutType, so it must be non-null here; only this exact string
        // hides the tip, and any other value shows it.
        if (settingUserInfoViewModel.logoutType
                .equals("VIA_RESET_PASSWORD_REFRESH_TOKEN")) {
            // 重置密码方式登出时，不显示退出其他设备的提示
            logoutOtherDevicesTip.setVisibility(View.GONE);
        } else {
            logoutOtherDevicesTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the other hooks, onCreate also passes the fragment's arguments to the tracker.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "ModifySuccessFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "ModifySuccessFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "ModifySuccessFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "ModifySuccessFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "ModifySuccessFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "ModifySuccessFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "ModifySuccessFragment");
        super.onStop();
    }
}
