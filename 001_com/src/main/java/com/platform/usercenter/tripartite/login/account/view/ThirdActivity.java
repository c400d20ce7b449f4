/*
 * Hosts the third-party account flow. On start it saves the incoming process token, picks the
 * first fragment from the FIRST_FRAGMENT extra, fills the activity-scoped view model that the
 * fragments share, and sets a LoginFlow step for the chosen screen. Whenever the view model's
 * accountLiveData emits, it shows or hides a rotating progress dialog. On resume it closes itself
 * if a secondary token is already stored, unless the account list was chosen. It forwards selected
 * activity results to the current auth strategy, and clears LoginFlow, LoginStrategy and
 * AuthManager state when destroyed.
 */
package com.platform.usercenter.tripartite.login.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.dialog.RotatingFragment;
import com.platform.usercenter.presentation.mvp.base.ui.BaseActivity;
import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.tripartite.login.LoginFlow;
import com.platform.usercenter.tripartite.login.R;
import com.platform.usercenter.tripartite.login.account.bean.entity.AccountBean;
import com.platform.usercenter.tripartite.login.account.helper.ResourceTextHelper;
import com.platform.usercenter.tripartite.login.account.stat.AccountStats;
import com.platform.usercenter.tripartite.login.account.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.tripartite.login.data.ErrorData;
import com.platform.usercenter.tripartite.login.stragety.AuthManager;
import com.platform.usercenter.tripartite.login.stragety.LoginStrategy;
import com.platform.usercenter.utils.JsonUtils;

import java.util.List;

public class ThirdActivity extends BaseActivity {
    private ThirdAccountViewModel viewModel;
    /**
     * Set only when the account list fragment is created, and it turns off the finish-on-token
     * check in onResume, so that screen, which itself uses the stored token, stays open.
     */
    private boolean accountListShown = false;

    @Override
    protected void initData() {
        // Runs before the view model is created; it stores the process token and initialises
        // LoginFlow before any step is set in createFragment.
        checkFromPush();
        viewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory())
                .get(ThirdAccountViewModel.class);
        // Reset before handleIntent, which may set it to true.
        accountListShown = false;
        handleIntent();
        initToolbar();
        initViews();
    }

    private void initViews() {
        viewModel.accountLiveData.observe(this, accountTextHelper -> showRotatingDialog(accountTextHelper));
    }

    private void showRotatingDialog(ResourceTextHelper helper) {
        // Reuses any dialog already registered under the tag, so repeated emissions do not stack
        // dialogs. Text and cancelable come from the helper only when a new dialog is created.
        RotatingFragment mRotatingFragment = (RotatingFragment) getSupportFragmentManager().findFragmentByTag(RotatingFragment.TAG);
        if (mRotatingFragment == null) {
            mRotatingFragment = RotatingFragment.newInstance(helper.getText(), helper.isCancelable());
        }
        if (helper.isShowing()) {
            // An already added dialog is dismissed and then shown again.
            if (mRotatingFragment.isAdded()) {
                mRotatingFragment.dismissAllowingStateLoss();
            }
            mRotatingFragment.show(getSupportFragmentManager(), RotatingFragment.TAG);
        } else {
            if (mRotatingFragment.isAdded()) {
                mRotatingFragment.dismiss();
            }
        }
    }

    private void checkFromPush() {
        final Bundle extra = getIntent().getExtras();
        // Missing extras or a missing key store an empty string, overwriting any earlier saved
        // value.
        String processToken = extra == null ? "" : extra.getString("process_token_key", "");
        SPreferenceCommonHelper.setString(getApplicationContext(), "processToken", processToken);
        LoginFlow.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!accountListShown) {
            DBSecondaryTokenEntity entity = NewDBHandlerHelper.getSecondaryTokenEntity(this);
            // With a stored secondary token the activity closes itself, except on the account list
            // flow.
            if (entity != null && !TextUtils.isEmpty(entity.secondaryToken)) {
                finish();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static login state is cleared here so the next launch starts without the previous type,
        // token or strategy.
        LoginFlow.release();
        LoginStrategy.clear();
        AuthManager.getInstance().release();
    }

    private void handleIntent() {
        final Intent intent = getIntent();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            BaseFragment fragment = createFragment(intent.getStringExtra("FIRST_FRAGMENT"));
            showFragmentOrError(fragment, extras);
        }
    }

    /**
     * Each branch sets the LoginFlow step before creating its fragment; a null or unknown name
     * returns null.
     */
    private BaseFragment createFragment(String name) {
        BaseFragment fragment = null;
        if ("ThirdCountryRegionFragment".equalsIgnoreCase(name)) {
            LoginFlow.setStep(100);
            fragment = new ThirdCountryRegionPassFragment();
        } else if ("ThirdAccountBindFragment".equalsIgnoreCase(name)) {
            LoginFlow.setStep(200);
            fragment = new ThirdAccountBindFragment();
        } else if ("ThirdChangeBindFragment".equalsIgnoreCase(name)) {
            LoginFlow.setStep(300);
            // The error data is optional; without it the view model's bind error is left as it
            // was.
            ErrorData errorData = (ErrorData) getIntent().getSerializableExtra("change_bind_error_data");
            if (errorData != null) {
                viewModel.setBindMobileError(errorData);
            }
            fragment = new ThirdChangeBindFragment();
        } else if ("ThirdAccountListFragment".equalsIgnoreCase(name)) {
            accountListShown = true;
            LoginFlow.setStep(400);
            String accounts = getIntent().getStringExtra("bind_account_info");
            // The bind_account_info extra is parsed as a JSON array and put into the view model
            // before the fragment is created, because the fragment reads that list in initViews.
            List<AccountBean> accountBeans = JsonUtils.stringToArray(accounts, AccountBean[].class);
            viewModel.setAccountList(accountBeans);
            fragment = new ThirdAccountListFragment();
        }
        return fragment;
    }


    private void initToolbar() {
        UCLogUtil.e("ThirdActivity====initData=====");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from the bind fragment also records a close-click statistic; every close
                // sets result code 10001 and finishes.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment != null && fragment instanceof ThirdAccountBindFragment) {
                    applyStatusBarStyle();
                }
                setResult(10001);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these request codes are forwarded, and only when AuthManager currently holds a
        // strategy.
        if ((requestCode == 1003 || requestCode == 64206
                || requestCode == 1005 || requestCode == 10100
                || requestCode == 11101 || requestCode == 32973)
                && AuthManager.getInstance().getStrategy() != null) {
            AuthManager.getInstance().getStrategy().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends a click_close statistics event under the bind_account tag together with the account
     * source.
     */
    public void applyStatusBarStyle() {
        new StatHelper.Builder()
                .logTag("bind_account")
                .eventId("click_close")
                .putInfo(StatHelper.KEY_SOURCE, AccountStats.getSource())
                .statistics();
    }

}
