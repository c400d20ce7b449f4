/*
 * On tap, asks the activity-scoped config view model to replace the valid login type, passing the
 * source info held by the shared global view model.
 */
package account.pwdlogin.ui;

import android.view.View;

import app.common.ui.ViewClickCallback;

public class SwitchValidTypeClickListener extends ViewClickCallback {

    private final AccountPwdLoginChildFragment fragment;

    public SwitchValidTypeClickListener(AccountPwdLoginChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {

        fragment.configViewModel.replaceValidLoginType(fragment.sharedViewModel.sourceInfo);
    }
}
