/*
 * Adds Facebook SDK setup after the shared post-CTA steps and leaves initCredit empty.
 */
package com.platform.usercenter.main;

import android.app.Application;

import com.facebook.FacebookSdk;

class AccountDiffInit extends AcCommonInit {
    @Override
    public void initCredit(Application application) {

    }

    @Override
    public void afterCtaAllow(Application application) {
        // The shared steps run first, so log collection and statistics are set up before the
        // Facebook SDK starts.
        super.afterCtaAllow(application);
        FacebookSdk.sdkInitialize(application);
    }
}
