package com.ixlalor.account.ui.password;

import android.app.Activity;

/**
 * The password requests of a phone account.
 */
class UnionResetPresenter extends ResetPresenter {

    UnionResetPresenter(Activity activity) {
        super(activity, 4000);
    }
}
