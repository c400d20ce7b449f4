/*
 * Base dialog fragment for the boot login screens. Each lifecycle override reports to
 * FragmentInjector with the Account and Login tags and the class name, then calls the superclass.
 * It also registers an activity-result launcher whose return uploads a connectivity statistic. It
 * provides a no-network handler that records a page statistic and shows a toast. Subclasses
 * inherit both, and mWlanLauncher can only be used after onCreate has registered it.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;

@IgnoreTrace
public abstract class BaseBootDialogFragment extends BaseInjectDialogFragment {

    /**
     * Null until onCreate registers it. Subclasses launch an Intent through it and get the
     * connectivity statistic when that activity returns.
     */
    protected ActivityResultLauncher<Intent> mWlanLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Unlike the other lifecycle hooks, the create hook also receives the fragment arguments,
        // and it runs before super.onCreate.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BaseBootDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate because AndroidX only accepts result launchers
        // registered before the fragment is started. The callback ignores the returned result and
        // checks live connectivity instead: connected reports "success", anything else reports
        // "fail".
        mWlanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    uploadStatistics(PowerOnLoginTrace.noNetworkBtn(NetInfoHelper.isConnectNet(getContext()) ? "success" : "fail"));
                });

    }

    protected void showNoNetworkToast(View view) {
        // The statistic is uploaded before the toast, and the view argument is not read.
        uploadStatistics(PowerOnLoginTrace.noNetworkPage());
        toast(getString(R.string.ac_network_status_tips_no_connect));
    }

    @Override
    public void onAttach(Context context) {

        // The remaining overrides follow the same order: tracking hook first, then the superclass
        // call.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BaseBootDialogFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BaseBootDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {

        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BaseBootDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BaseBootDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {

        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BaseBootDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {

        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BaseBootDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {

        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BaseBootDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {

        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BaseBootDialogFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BaseBootDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
