/*
 * Hosts the password validation screen. It sets the toolbar title, shows PasswordValidateFragment
 * and reports a cancelled result on back navigation. The OK result is set by the fragment itself.
 */
package com.platform.usercenter.op.ui;

import android.content.Intent;
import android.view.View;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.op.R;
import com.platform.usercenter.presentation.mvp.base.ui.BaseActivity;

public class OpAccountActivity extends BaseActivity {

    @Override
    protected void initData() {
        super.initData();
        setToolbarTitle(getString(R.string.tips_validate_password_title));

        toolbar.setNavigationOnClickListener(view -> onNavigateBack(view));

        showFragment(new PasswordValidateFragment());
    }

    private void onNavigateBack(View view) {
        // Setting RESULT_CANCELED before finishing lets the starting activity tell back navigation
        // apart from the OK result a successful check sets.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UCLogUtil.d("OpAccountActivity", "onActivityResult resultCode=" + resultCode + ",requestCode=" + requestCode);
    }
}
