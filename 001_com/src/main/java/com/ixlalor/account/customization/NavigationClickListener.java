package com.ixlalor.account.customization;

import android.view.View;

/**
 * The consent screen's navigation icon: acts as back.
 */
class NavigationClickListener implements View.OnClickListener {
    private final PermissionActivity activity;

    NavigationClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
