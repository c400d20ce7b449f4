/*
 * Declares two setup hooks: credit init and post-CTA init.
 */
package com.platform.usercenter.main;

import android.app.Application;

interface DiffInit {
    void initCredit(Application application);
    void afterCtaAllow(Application application);
}
