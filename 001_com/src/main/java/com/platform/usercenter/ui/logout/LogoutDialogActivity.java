/*
 * Shows the logout confirmation as a bottom sheet once FindPhoneViewModel's bind status settles,
 * with a progress dialog in the meantime. onCreate observes ApkViewModel's progress LiveData to
 * show or hide an AccountDialogFragment. addObserve then turns each bind status into a progress
 * bean, and on success or error with data it opens VerifyLogoutFragment with that Boolean as
 * needPd. mIsShowStatus, written by the bind observer and read by the dialog listener, decides
 * whether closing the progress dialog ends the activity.
 */
package com.platform.usercenter.ui.logout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.dialog.AccountDialogFragment;
import com.platform.usercenter.observer.ProcessStatisticMonitorObserver;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.ui.base.BaseApkInjectActivity;
import com.platform.usercenter.utils.AcScreenUtils;
import com.platform.usercenter.viewmodel.ApkViewModel;
import com.platform.usercenter.viewmodel.FindPhoneViewModel;

import javax.inject.Inject;

/**
 * The user logs out of this page
 */
@VisitPage(ignore = true)
@Route(path = "/apk/logout", name = "退出界面")
@IgnoreTrace
public class LogoutDialogActivity extends BaseApkInjectActivity {
    /**
     * Set by LogoutDialogActivity_MembersInjector. It must be in place before onCreate passes it
     * to both view model lookups.
     */
    @Inject
    public ViewModelProvider.Factory mFactory;
    private ApkViewModel mViewModel;
    /**
     * False while the bind is loading, and true once the logout panel has been requested.
     */
    private boolean mIsShowStatus = false;

    private void registerProcessStatisticMonitor() {
        getLifecycle().addObserver(new ProcessStatisticMonitorObserver());
    }

    /**
     * Builds the launch intent. showLogout reads both extras back, and a missing isClearData
     * counts as false.
     */
    public static Intent getIntent(@NonNull Activity activity, @NonNull String acName, boolean isClearData) {
        Intent intent = new Intent(activity, LogoutDialogActivity.class);
        intent.putExtra("acName", acName);
        intent.putExtra("isClearData", isClearData);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "LogoutDialogActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        registerProcessStatisticMonitor();
        // Must be assigned before addObserve, because that observer writes to mProgressLiveData
        // through this field.
        mViewModel = ViewModelProviders.of(this, mFactory).get(ApkViewModel.class);
        // Load observer
        mViewModel.mProgressLiveData.observe(this, bean -> {
            boolean isShow = bean.isShow();
            // Reuses a dialog already registered under the tag. Only a newly made dialog takes the
            // tip and cancel flag of the current bean.
            AccountDialogFragment dialogFragment = (AccountDialogFragment) supportFragment(AccountDialogFragment.TAG);
            if (dialogFragment == null) {
                dialogFragment = AccountDialogFragment.newInstance(bean.getTip(), bean.isCancel());
            }
            if (isShow) {
                // Dismissing first and then showing again under the same tag avoids a second
                // instance. When isShow is false and the dialog was never added, nothing changes.
                if (dialogFragment.isAdded()) {
                    dialogFragment.dismissAllowingStateLoss();
                }
                dialogFragment.show(getSupportFragmentManager(), AccountDialogFragment.TAG);
            } else if (dialogFragment.isAdded()) {
                dialogFragment.dismiss();
            }
            // The listener is replaced on every bean, whether or not the dialog is showing. It
            // finishes the activity only while mIsShowStatus is false.
            dialogFragment.setListener(() -> {
                // Close the page if the logout panel has not been shown
                if (!mIsShowStatus) {
                    finish();
                }
            });
        });
        addObserve();
    }

    private void addObserve() {
        FindPhoneViewModel findPhoneViewModel = ViewModelProviders.of(this, mFactory).get(FindPhoneViewModel.class);
        findPhoneViewModel.mBindStatus.observe(this, result -> {
            // Success or error counts only when data is non-null, because showLogout unboxes the
            // Boolean. Any other status leaves the progress dialog and mIsShowStatus unchanged.
            // For example, an error carrying false hides the progress and opens the panel with
            // needPd false.
            if (Resource.isLoading(result.status)) {
                mIsShowStatus = false;
                mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, true, true));
            } else if (Resource.isSuccessed(result.status) && result.data != null) {
                mIsShowStatus = true;
                mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, false));
                showLogout(result.data);
            } else if (Resource.isError(result.status) && result.data != null) {
                mIsShowStatus = true;
                mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, false));
                showLogout(result.data);
            }
        });
        // The observer is registered before bind runs, so any status that bind posts reaches it.
        findPhoneViewModel.bind();
    }

    private void showLogout(boolean needPd) {
        COUIBottomSheetDialogFragment bottomSheetDialogFragment = new COUIBottomSheetDialogFragment();
        // The panel's content comes from the launch extras plus needPd from the bind result.
        bottomSheetDialogFragment.setMainPanelFragment(VerifyLogoutFragment.newInstance(getIntent().getStringExtra("acName"), getIntent().getBooleanExtra("isClearData", false), needPd));
        AcScreenUtils.setPanelHeight(this, bottomSheetDialogFragment);
        bottomSheetDialogFragment.setDraggable(false);
        bottomSheetDialogFragment.setIsShowInMaxHeight(true);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "VerifyLogoutFragment");

    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "LogoutDialogActivity");
        super.onStart();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "LogoutDialogActivity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "LogoutDialogActivity");
        super.onPause();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "LogoutDialogActivity");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "LogoutDialogActivity");
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
