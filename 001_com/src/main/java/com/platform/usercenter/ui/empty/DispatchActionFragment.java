/*
 * Fragment added with a tag and no container that routes the activity by a deep-link extra.
 * addPage adds at most one instance per fragment manager. On each resume, intentPage reads
 * "dl_name" from the activity intent and navigates to family share when it equals
 * "/account/family_share". The returned flag is stored in the activity-scoped
 * SettingGuildViewModel as mIsOutEnter. Lifecycle callbacks are reported to FragmentInjector
 * before delegating.
 */
package com.platform.usercenter.ui.empty;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectFragment;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

/**
 * 分发 action 不同情况进行不同跳转
 */
@IgnoreTrace
public class DispatchActionFragment extends BaseUserInfoInjectFragment {

    public static final String TAG = DispatchActionFragment.class.getSimpleName();

    private SettingGuildViewModel mViewModel;

    /**
     * Intent extra key holding the deep-link name.
     */
    private static final String DEEP_LINK = "dl_name";

    /**
     * Package-private so DispatchActionFragment_MembersInjector can assign it. It must be set
     * before onCreate uses it.
     */
    ViewModelProvider.Factory mFactory;

    public DispatchActionFragment() {
    }

    public static void addPage(FragmentManager fragmentManager) {
        UCLogUtil.i(TAG, "addPage");
        // The tag lookup stops repeated addPage calls from stacking duplicate instances.
        DispatchActionFragment dispatchActionFragment =
                (DispatchActionFragment) fragmentManager.findFragmentByTag(TAG);
        if (dispatchActionFragment == null) {
            dispatchActionFragment = DispatchActionFragment.newInstance();
            // commitAllowingStateLoss lets the add run even after state is saved. In that case the
            // transaction may not survive a state restore.
            fragmentManager
                    .beginTransaction()
                    .add(dispatchActionFragment, TAG)
                    .commitAllowingStateLoss();
        }
    }

    private boolean intentPage() {
        UCLogUtil.i(TAG, "intentPage");
        boolean flag = false;
        // Falls back to "/user_info/setting_guild" when the intent has no extras or no "dl_name"
        // key.
        String dlName =
                requireActivity().getIntent().getExtras() != null
                        ? Preconditions.checkNotNull(requireActivity().getIntent().getExtras())
                        .getString(
                                DEEP_LINK, "/user_info/setting_guild")
                        : "/user_info/setting_guild";
        // Only this exact path navigates. For example, "/account/family_share" navigates and
        // returns true, while the default "/user_info/setting_guild" returns false.
        if ("/account/family_share".equals(dlName)) {
            UCLogUtil.i(TAG, "FAMILY_SHARE");
            findNavController().navigate(R.id.action_fragment_setting_guild_to_nav_setting_family_share);
            flag = true;
        }
        return flag;
    }

    public static DispatchActionFragment newInstance() {
        return new DispatchActionFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "DispatchActionFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so other fragments of the same activity share the same
        // mIsOutEnter value.
        mViewModel =
                ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "DispatchActionFragment");
        super.onResume();
        // Evaluated on every resume, not once, and each result overwrites mIsOutEnter.
        mViewModel.mIsOutEnter = intentPage();
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "DispatchActionFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "DispatchActionFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "DispatchActionFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "DispatchActionFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "DispatchActionFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "DispatchActionFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "DispatchActionFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "DispatchActionFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
