/*
 * Full-page account-unavailable screen. It blocks back navigation, uploads a page trace, and
 * finishes its activity when a true "home_result" fragment result arrives. Its confirm button
 * either logs out the existing account or, when none exists, sends a login-fail broadcast for the
 * requesting package. Both paths then upload a button trace, broadcast BROADCAST_APP_CLOSE locally
 * and finish the activity. mFactory must be injected before onCreate builds LogoutViewModel with
 * it.
 */
package com.platform.usercenter.ui.disable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.platform.usercenter.ui.base.BaseApkInjectFragment;
import com.platform.usercenter.utils.LogoutResultHelper;
import com.platform.usercenter.viewmodel.LogoutViewModel;

/**
 * 账号不可用
 */
@VisitPage(pid = "AccountDisableFragment")
@IgnoreTrace
public class AccountDisableFragment extends BaseApkInjectFragment implements View.OnClickListener {
    /**
     * Public so AccountDisableFragment_MembersInjector can assign it; onCreate passes it to
     * ViewModelProviders.of.
     */
    public ViewModelProvider.Factory mFactory;
    private LogoutViewModel mLogoutViewModel;
    /**
     * Used as both the fragment result request key and the bundle key; a true value finishes the
     * host activity.
     */
    private static final String HOME_RESULT = "home_result";

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.nbtn_confirm) {//退出
            IAccountCoreProvider service = ARouter.getInstance().navigation(IAccountCoreProvider.class);
            // The account check decides whether to log out locally or to report a cancelled login
            // to the requesting app.
            boolean hasAccount = service.checkHasAccount();
            ARouterProviderInjector.injectApiInvoke(hasAccount, "Account", "Diff_Ui", "AccountDisableFragment", "IAccountCoreProvider", "checkHasAccount", false);
            if (hasAccount) {
                String accountName = service.getSSOID();
                ARouterProviderInjector.injectApiInvoke(accountName, "Account", "Diff_Ui", "AccountDisableFragment", "IAccountCoreProvider", "getSSOID", false);
                // Deletes the default account by its SSOID, then clears logged-in state through
                // LogoutResultHelper.
                mLogoutViewModel.deleteDefaultAccount(accountName);
                LogoutResultHelper.logoutAndClear(requireContext(), false);
            } else {
                // With no account, the requesting package gets a login-fail broadcast (code
                // 30001004, "cancel"), and its entry for this task id is dropped.
                SendBroadCastHelper.sendLoginFailBroadcast(requireContext(), GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
                GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getActivity().getTaskId());
            }
            //退出
            AccountTrace.INSTANCE.upload(AccountOfflineTrace.btn("1", UCDeviceInfoUtil.getRegionMark()));
            // Runs after either branch, so both paths broadcast the close action and finish the
            // activity.
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(new Intent(CommonConstants.BROADCAST_APP_CLOSE));
            requireActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "AccountDisableFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this fragment, so it is recreated whenever the fragment is.
        mLogoutViewModel = ViewModelProviders.of(this, mFactory).get(LogoutViewModel.class);
        getLifecycle().addObserver(new HomeDispatchObserver(this, true));
        // Registered on the parent fragment manager and bound to this fragment's lifecycle, so
        // results arrive only while the fragment is active.
        getParentFragmentManager().setFragmentResultListener(HOME_RESULT, this, (requestKey, result) -> {
            if (result.getBoolean(HOME_RESULT)) {
                requireActivity().finish();
            }
        });
        // back 处理
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                //back不跳出界面
            }
        });
        //page
        AccountTrace.INSTANCE.upload(AccountOfflineTrace.page("1", UCDeviceInfoUtil.getRegionMark()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "AccountDisableFragment");
        return inflater.inflate(R.layout.fragment_account_disablel, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "AccountDisableFragment");
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached once the view exists, and onClick filters by id.
        view.findViewById(R.id.nbtn_confirm).setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        // As in the other lifecycle overrides, tracking is reported before the superclass call.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "AccountDisableFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "AccountDisableFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "AccountDisableFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "AccountDisableFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "AccountDisableFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "AccountDisableFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "AccountDisableFragment");
        super.onStop();
    }
}
