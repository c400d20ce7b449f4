/*
 * Routes the boot login flow to its first real screen and shows nothing of its own. In onCreate it
 * gets the activity-scoped BootAccountSessionViewModel, checks for a signed-in account and
 * navigates at once. With an account it goes to the success screen; otherwise mIsExp picks the
 * overseas, one-key or verify screen, and in that case isCheck and mLoginType are written into the
 * shared ViewModel first. The other lifecycle overrides only report to FragmentInjector and call
 * super.
 */
package com.platform.usercenter.boot.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.PhoneNumberUtil;

/**
 * 引导登录入口
 */
@IgnoreTrace
public class BootMainFragment extends BaseInjectFragment {

    public static final String TAG = "BootMainFragment";
    /**
     * mFactory and mIsExp are package-private so BootMainFragment_MembersInjector can set them.
     * Both must be set before onCreate, which reads them.
     */
    ViewModelProvider.Factory mFactory;
    boolean mIsExp;
    private BootAccountSessionViewModel mSessionViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootMainFragment", getArguments());
        super.onCreate(savedInstanceState);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        AccountAndSecondaryToken accountAndSecondaryToken = null;
        // A ComponentException only prints its trace and leaves the account null, which sends the
        // user down the not-signed-in branches.
        try {
            accountAndSecondaryToken = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class).account();
        } catch (ComponentException e) {
            e.printStackTrace();
        }
        // An account counts as signed in only when both the record and its account info are
        // non-null. A record without info is routed the same way as no account at all.
        if (accountAndSecondaryToken != null && accountAndSecondaryToken.getAccountInfo() != null) {
            UCLogUtil.i(TAG, "account logged return");
            findNavController().navigate(R.id.action_to_fragment_boot_login_success);
        } else if (mIsExp) {
            //写入检查标志位
            mSessionViewModel.isCheck = true;
            // Reached only when mIsExp is true, right after isCheck is set. A Google account on
            // the device wins over SIM detection, and in that case mLoginType is left unchanged.
            if (isLoggedInGoogle()) {
                UCLogUtil.i(TAG, "isExp isLoggedInGoogle return");
                findNavController().navigate(R.id.action_to_fragment_boot_oversea_main);
            } else if (PhoneNumberUtil.getSimInfo(requireContext()).size() > 0) {
                //当前为自登录流程
                mSessionViewModel.mLoginType = "self_login";

                // At least one entry from PhoneNumberUtil.getSimInfo leads to the one-key screen,
                // with mLoginType just set to "self_login".
                UCLogUtil.i(TAG, "isExp enter action_to_fragment_boot_one_key");
                findNavController().navigate(R.id.action_to_fragment_boot_one_key);
            } else {
                //当前为非自登录流程
                mSessionViewModel.mLoginType = "verify";

                // With an empty SIM list, mLoginType is "verify" and the same verify screen as the
                // non-mIsExp path is opened.
                UCLogUtil.i(TAG, "isExp enter action_to_fragment_boot_verify_main_login");
                findNavController().navigate(R.id.action_to_fragment_boot_verify_main_login);
            }
        } else {
            // When mIsExp is false, neither isCheck nor mLoginType is written; only the navigation
            // happens.
            UCLogUtil.i(TAG, "china enter action_to_fragment_boot_verify_main_login");
            findNavController().navigate(R.id.action_to_fragment_boot_verify_main_login);
        }
    }

    /**
     * Scans every account known to AccountManager and returns true on the first one whose type
     * equals "com.google", ignoring case. An empty account array returns false. It uses the
     * application context, so getContext() must be non-null here, as it is during onCreate.
     */
    private boolean isLoggedInGoogle() {
        AccountManager amgr = AccountManager.get(getContext().getApplicationContext());
        Account[] accounts = amgr.getAccounts();
        for (Account account : accounts) {
            if ("com.google".equalsIgnoreCase(account.type)) {
                UCLogUtil.i(TAG, "com.google is logged");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootMainFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootMainFragment");
        // Defers to the base class for the view; this fragment adds no layout of its own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootMainFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootMainFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootMainFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootMainFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootMainFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootMainFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootMainFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
