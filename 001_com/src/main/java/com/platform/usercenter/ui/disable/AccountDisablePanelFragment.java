/*
 * Shows the account-disable confirmation panel and, when its button is pressed, ends the flow and
 * closes the host activity. Dependencies are injected in onAttach, so onCreate can build
 * LogoutViewModel from the injected factory. onCreate also registers a home observer and a
 * listener that closes the activity on a positive "home_result". On confirm, if an account exists
 * its default entry is deleted by SSOID and the app logs out and clears. If no account exists, the
 * requester gets a login-fail broadcast instead. Both paths then trace the click, broadcast app
 * close and finish the activity without animation.
 */
package com.platform.usercenter.ui.disable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garberex.appcompat.panel.COUIPanelFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ApkInject;
import com.platform.usercenter.account.apk.AccountOfflineTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.LogoutResultHelper;
import com.platform.usercenter.viewmodel.LogoutViewModel;

/**
 * 帐号注销
 *
 * @noinspection unused
 */
@VisitPage(pid = "AccountDisablePanelFragment")
@IgnoreTrace
public class AccountDisablePanelFragment extends COUIPanelFragment implements View.OnClickListener {
    public static final String TAG = AccountDisablePanelFragment.class.getSimpleName();
    /**
     * Serves as both the fragment-result request key and the boolean key read inside the result
     * bundle.
     */
    private static final String HOME_RESULT = "home_result";
    /**
     * Assigned in onCreate and used by onClick when an account is present.
     */
    private LogoutViewModel mLogoutViewModel;

    /**
     * Public so AccountDisablePanelFragment_MembersInjector can assign it. It must be set before
     * onCreate passes it to ViewModelProviders.
     */
    public ViewModelProvider.Factory mFactory;

    public static AccountDisablePanelFragment newInstance() {
        return new AccountDisablePanelFragment();
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView(View splitInstallView) {
        // Inflated with a null root, so the XML root's layout params are not resolved here. The
        // view is attached below by hand instead.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_account_disable_panel, null, false);
        contentView.findViewById(R.id.nbtn_confirm).setOnClickListener(this);
        // The panel body is added only when the panel's content view is a ViewGroup. Otherwise the
        // inflated view, and its confirm button, never appear.
        if (getContentView() instanceof ViewGroup) {
            ((ViewGroup) getContentView()).addView(contentView);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so mFactory is already filled when onCreate reads
        // it.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "AccountDisablePanelFragment");
        ApkInject.init();
        ApkInject.getInstance().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nbtn_confirm) {
            // The core account provider is looked up through ARouter on every click rather than
            // cached.
            final IAccountCoreProvider accountProvider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
            boolean injectCheckHasAccount = accountProvider.checkHasAccount();
            // Reports the checkHasAccount result to the tracking injector before the value decides
            // the branch.
            ARouterProviderInjector.injectApiInvoke(injectCheckHasAccount, "Account", "Diff_Ui", "AccountDisablePanelFragment", "IAccountCoreProvider", "checkHasAccount", false);
            if (injectCheckHasAccount) {
                String ssoid = accountProvider.getSSOID();
                ARouterProviderInjector.injectApiInvoke(ssoid, "Account", "Diff_Ui", "AccountDisablePanelFragment", "IAccountCoreProvider", "getSSOID", false);
                // The default account is deleted by SSOID first, then logoutAndClear runs with its
                // flag set to false.
                mLogoutViewModel.deleteDefaultAccount(ssoid);
                LogoutResultHelper.logoutAndClear(requireContext(), false);
            } else {
                // With no account, the requesting package, taken from GlobalReqPackageManager,
                // receives a login-fail broadcast with code 30001004 and message "cancel". Its
                // stored request info for this task is then removed.
                SendBroadCastHelper.sendLoginFailBroadcast(
                        requireContext(), GlobalReqPackageManager.getInstance().getPackageName(),
                        30001004, "cancel");
                GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getActivity().getTaskId());
            }
            // This trace is uploaded on both branches, after the account or no-account handling.
            AccountTrace.INSTANCE.upload(AccountOfflineTrace.btn("0", UCDeviceInfoUtil.getRegionMark()));
            // Other local receivers are told to close before this activity finishes.
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(new Intent(
                    CommonConstants.BROADCAST_APP_CLOSE));
            // overridePendingTransition(0, 0) is called right after finish so the exit uses no
            // transition.
            requireActivity().finish();
            // 取消页面动效
            requireActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "AccountDisablePanelFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this fragment and created with the injected factory.
        mLogoutViewModel = ViewModelProviders.of(this, mFactory).get(LogoutViewModel.class);
        getLifecycle().addObserver(new HomeDispatchObserver(this, true));
        // Listens on the parent fragment manager. A result whose bundle lacks the key reads as
        // false and leaves the activity open.
        getParentFragmentManager().setFragmentResultListener(HOME_RESULT, this, (a, b) -> {
            if (b.getBoolean(HOME_RESULT)) {
                requireActivity().finish();
            }
        });
        // A page trace is uploaded on each onCreate, which includes re-creation after a
        // configuration change.
        AccountTrace.INSTANCE.upload(AccountOfflineTrace.page("0", UCDeviceInfoUtil.getRegionMark()));
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "AccountDisablePanelFragment");
        super.onDestroy();
        // Destroying the panel also finishes the host activity, so the activity does not stay open
        // without it.
        requireActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each lifecycle override here reports the callback to FragmentInjector before delegating
        // to the superclass.
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "AccountDisablePanelFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "AccountDisablePanelFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "AccountDisablePanelFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "AccountDisablePanelFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "AccountDisablePanelFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "AccountDisablePanelFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "AccountDisablePanelFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
