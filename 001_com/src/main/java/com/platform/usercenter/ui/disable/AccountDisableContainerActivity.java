/*
 * Shows the account-unavailable screen in one of two forms, chosen by the boolean "isPanel" intent
 * extra. When it is true, a bottom sheet wraps a new AccountDisablePanelFragment. When it is false
 * or absent, the activity sets a global background and inflates a full-page layout. Each lifecycle
 * override reports to ActivityInjector before calling super.
 */
package com.platform.usercenter.ui.disable;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.ui.base.BaseApkInjectActivity;

/**
 * 账号不可用
 */
@VisitPage(ignore = true)
@Route(name = "账号不可用弹窗", path = "/apk/account_disable")
@IgnoreTrace
public class AccountDisableContainerActivity extends BaseApkInjectActivity {

    /**
     * Created lazily and kept across calls, so repeated calls reuse one sheet.
     */
    private COUIBottomSheetDialogFragment mColorBottomSheetDialogFragment;

    /**
     * 账号不可用弹窗
     */
    private void showAccountDisableDialog() {
        if (null == mColorBottomSheetDialogFragment) {
            mColorBottomSheetDialogFragment = new COUIBottomSheetDialogFragment();
        }

        // An already-added sheet is dismissed first, so the same instance can be shown again with
        // a new panel.
        if (mColorBottomSheetDialogFragment.isAdded()) {
            mColorBottomSheetDialogFragment.dismiss();
        }

        // A new panel fragment is attached on every show, so no panel state carries over between
        // shows.
        AccountDisablePanelFragment fragment = new AccountDisablePanelFragment();
        mColorBottomSheetDialogFragment.setMainPanelFragment(fragment);
        mColorBottomSheetDialogFragment.show(getSupportFragmentManager(), AccountDisablePanelFragment.TAG);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reported before super.onCreate, with the launching intent's extras.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "AccountDisableContainerActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("isPanel", false)) {
            showAccountDisableDialog();
        } else {
            Window window = AccountDisableContainerActivity.this.getWindow();
            // The background drawable is applied to the window before the layout is inflated.
            window.setBackgroundDrawable(ContextCompat.getDrawable(AccountDisableContainerActivity.this, R.drawable.ac_color_global_bg));
            setContentView(R.layout.activity_account_disablel);
        }

    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "AccountDisableContainerActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "AccountDisableContainerActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "AccountDisableContainerActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "AccountDisableContainerActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "AccountDisableContainerActivity");
        super.onStop();
    }
}
