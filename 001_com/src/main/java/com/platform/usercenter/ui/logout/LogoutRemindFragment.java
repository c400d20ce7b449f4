/*
 * Shows the reminder step of account logout inside a bottom-sheet panel: it loads a list of remind
 * items through LogoutViewModel and shows a loading animation, then either the list or a failure
 * animation with a retry text. The next button takes one of two paths. When the arguments set the
 * old-cloud flag, it opens LogoutDialogActivity for a result. Otherwise it asks the enclosing
 * bottom sheet, two fragment levels up, to swap in LogoutParentFragment with the same arguments.
 * The view model and result launcher are set up in onCreate, before onCreateView binds the views
 * and starts the first load. Each lifecycle override reports to FragmentInjector before calling
 * super.
 */
package com.platform.usercenter.ui.logout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.jalrovik.theme.NightModeUtil;
import com.jalrovik.ui.UiUtils;
import com.platform.usercenter.account.apk.LoginHalfTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.RemindInfoListBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.adapter.LogoutRemindAdapter;
import com.platform.usercenter.ui.base.BaseApkInjectFragment;
import com.platform.usercenter.viewmodel.LogoutViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;

import java.util.List;

@IgnoreTrace
public class LogoutRemindFragment extends BaseApkInjectFragment implements View.OnClickListener {
    public static final String TAG = "LogoutRemindFragment";
    /**
     * Set by LogoutRemindFragment_MembersInjector.injectMFactory and used in onCreate to build
     * LogoutViewModel.
     */
    public ViewModelProvider.Factory mFactory;
    private AccountLoginHeadView mAccountLoginHeadView;
    private COUIButton mLogoutNearBtn;
    private RecyclerView mRecyclerView;
    //动画
    private LottieAnimationView mAnimationView;
    /**
     * Animation shown while the remind list loads; onCreateView picks its day or night resource
     * and starts it.
     */
    private LottieAnimationView loadingView;
    private TextView mReloadText;
    /**
     * Views shown on load failure, including the retry text; hidden at start and hidden again by a
     * retry.
     */
    private Group mLoadedFailedGroup;
    /**
     * Views shown while loading; hidden once data arrives or the request fails, and shown again by
     * a retry.
     */
    private Group mLoadingGroup;
    /**
     * Items from the last successful response, handed to LogoutRemindAdapter.
     */
    private List<RemindInfoListBean.RemindInfoItem> mDataList;
    private LogoutViewModel mLogoutViewModel;
    /**
     * Opens LogoutDialogActivity with the account name; its result is true only when the activity
     * returns RESULT_OK.
     */
    private ActivityResultLauncher<String> mLogoutDialogLauncher;

    /**
     * Closes the whole host activity, not only this fragment or its panel.
     */
    private void exitLogout() {
        requireActivity().finish();
    }

    private void initData() {
        // Each call observes the LiveData returned by requestRemindInfo; using the view lifecycle
        // owner stops delivery once this view is destroyed.
        mLogoutViewModel.requestRemindInfo().observe(getViewLifecycleOwner(), resource -> {
            // Runs on every emission, whatever its status.
            loadingView.clearAnimation();
            // The list is filled only when the status is success and data is present; a success
            // without data changes nothing in this block.
            if (resource.data != null && Resource.isSuccessed(resource.status)) {
                mDataList = resource.data.remindInfoList;
                // 不允许上下滑动
                UiUtils.setScrollEnabled(mRecyclerView, false);
                mRecyclerView.addItemDecoration(new COUIRecyclerView.COUIRecyclerViewItemDecoration(requireContext()));
                mRecyclerView.setLayoutManager(new COUILinearLayoutManager(requireContext()));
                mRecyclerView.setAdapter(new LogoutRemindAdapter(getContext(), mDataList));
                mRecyclerView.setVisibility(View.VISIBLE);
                mLoadingGroup.setVisibility(View.GONE);
            }
            // A loading emission returns with the loading group still shown; only an error
            // switches to the failure views.
            if (Resource.isLoading(resource.status)) {
                return;
            } else if (Resource.isError(resource.status)) {
                // Code and message are joined with no separator, e.g. code 500 and message
                // "timeout" log as "500timeout".
                UCLogUtil.e(TAG, resource.code + resource.message);
                mRecyclerView.setVisibility(View.GONE);
                mLoadedFailedGroup.setVisibility(View.VISIBLE);
                // Plays the failure animation whose day or night resource was chosen in
                // onCreateView.
                mAnimationView.playAnimation();
                mLoadingGroup.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Next button: uploads a click trace and then picks a path from the arguments; a missing
        // account name is read as "" and a missing flag as false, which selects the panel swap.
        if (viewId == R.id.remind_m_button) {
            // 下一步
            AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountRemindBtn());
            Bundle args = getArguments();
            String acName = args.getString(LogoutRemindParentFragment.KEY_AC_NAME, "");
            boolean isOldCloud = args.getBoolean(LogoutRemindParentFragment.KEY_OLD_CLOUD, false);
            // On the old-cloud path the dialog activity handles logout, and the launcher callback
            // registered in onCreate finishes the host activity.
            if (isOldCloud) {
                /*兼容老的云数据迁移*/
                mLogoutDialogLauncher.launch(acName);
            } else {
                // 如果用新的就替换LogoutParentFragment - 继续替换为LogoutFragment（新的注销页面）
                final LogoutRemindParentFragment.LogoutParentFragment logoutParentFragment =
                        new LogoutRemindParentFragment.LogoutParentFragment();
                logoutParentFragment.setArguments(args);
                // This fragment's parent is the LogoutParentRemindFragment panel, and that panel's
                // parent is the LogoutRemindParentFragment sheet; requireParentFragment throws if
                // either is missing, and a grandparent of another type leaves the click with no
                // effect.
                Fragment fragment = requireParentFragment().requireParentFragment();
                if (fragment instanceof COUIBottomSheetDialogFragment) {
                    ((COUIBottomSheetDialogFragment) fragment).replacePanelFragment(logoutParentFragment);
                }
            }
        } else if (viewId == R.id.reload_data) {
            // Retry restores the loading views before re-requesting, so the failure state is not
            // left on screen during the new load.
            mLoadingGroup.setVisibility(View.VISIBLE);
            mLoadedFailedGroup.setVisibility(View.GONE);
            initData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reports creation together with the arguments before super.onCreate runs.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "LogoutRemindFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The model is scoped to this fragment and built with the injected factory.
        this.mLogoutViewModel = ViewModelProviders.of(this, mFactory).get(LogoutViewModel.class);
        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the fragment is started.
        mLogoutDialogLauncher = registerForActivityResult(new ActivityResultContract<String, Boolean>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, String input) {
                // Builds the dialog intent from the host activity and the account name, then
                // passes it to IPCInjector before it is launched.
                Intent intent = LogoutDialogActivity.getIntent(requireActivity(), input, false);
                IPCInjector.injectContractCreateIntent(intent, "Account", "Diff_Ui", "LogoutRemindFragment$1", false);
                return intent;
            }

            @Override
            public Boolean parseResult(int resultCode, @Nullable Intent intent) {
                IPCInjector.injectContractParseResult(resultCode, intent, "Account", "Diff_Ui", "LogoutRemindFragment$1", false);
                // RESULT_CANCELED or any other code maps to false.
                return resultCode == Activity.RESULT_OK;
            }
        }, isLogout -> {
            UCLogUtil.i(TAG, "is logout " + isLogout);
            // Only a confirmed logout sets RESULT_OK on the host, but the host activity is
            // finished in both cases; e.g. backing out of the dialog still closes the flow without
            // this fragment setting a result.
            if (isLogout) {
                // 退出账号退出
                AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitBtn("success"));
                requireActivity().setResult(Activity.RESULT_OK);
            }
            requireActivity().finish();
        });
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "LogoutRemindFragment");
        // Views are bound here before initData runs at the end, since its callback touches them.
        View rootView = inflater.inflate(R.layout.fragment_logout_remind, container, false);
        mAccountLoginHeadView = rootView.findViewById(R.id.account_login_head_view);
        mLogoutNearBtn = rootView.findViewById(R.id.remind_m_button);
        mRecyclerView = rootView.findViewById(R.id.rv_app_icons);
        mAnimationView = rootView.findViewById(R.id.remind_animation);
        loadingView = rootView.findViewById(R.id.loading_view);
        mReloadText = rootView.findViewById(R.id.reload_data);
        // Uploads the remind trace on every view creation, including when the view is recreated.
        AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountRemind());
        mLoadedFailedGroup = rootView.findViewById(R.id.group);
        mLoadingGroup = rootView.findViewById(R.id.loading_group);
        // The failure views start hidden, and the loading group keeps its layout visibility until
        // the first response.
        mLoadedFailedGroup.setVisibility(View.GONE);
        // Both animations switch to their dark resources in night mode.
        if (NightModeUtil.isNightMode(requireContext())) {
            //夜间模式
            mAnimationView.setAnimation(R.raw.ac_cord_no_connection_dark);
            loadingView.setAnimation(R.raw.ac_loading_night);
        } else {
            //日间模式
            mAnimationView.setAnimation(R.raw.ac_cord_no_connection);
            loadingView.setAnimation(R.raw.ac_loading);
        }
        loadingView.playAnimation();
        mLogoutNearBtn.setOnClickListener(this);
        mReloadText.setOnClickListener(this);
        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onRightClickListener() {

            }

            @Override
            public void onLeftClickListener() {
                exitLogout();
            }
        });
        // Starts the first load once every view and listener is in place.
        initData();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        // Each lifecycle override reports to FragmentInjector with the same module names and class
        // name and then delegates to super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
