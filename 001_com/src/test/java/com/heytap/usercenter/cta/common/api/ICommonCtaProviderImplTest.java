/*
 * Checks that ICommonCtaProviderImpl reports consent only after forcePassCta, and that a new
 * provider initialised on the same context reports it too, so consent outlives the instance that
 * set it. AccountInfo2.isExp is a static flag, so setUp saves it and tearDown restores it, leaving
 * other tests unaffected.
 */
package com.heytap.usercenter.cta.common.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.common.lib.BaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import account.AccountInfo2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ICommonCtaProviderImplTest {

    /**
     * Holds the static flag's value from before the test.
     */
    private boolean wasExp;

    @Before
    public void setUp() {
        BaseApp.mContext = ApplicationProvider.getApplicationContext();
        // The overseas mode skips the account id and privacy upload, which need a signed-in account.
        wasExp = AccountInfo2.isExp;
        AccountInfo2.isExp = true;
    }

    @After
    public void tearDown() {
        AccountInfo2.isExp = wasExp;
    }

    @Test
    public void forcedConsentHoldsNowAndAfterTheNextStart() {
        Context context = ApplicationProvider.getApplicationContext();
        ICommonCtaProviderImpl provider = new ICommonCtaProviderImpl();
        provider.init(context);
        // A fresh context starts without consent.
        assertFalse(provider.isPassCta());

        provider.forcePassCta();
        assertTrue(provider.isPassCta());

        // A second instance plays the next app start and can see the consent only through what the
        // first one stored.
        ICommonCtaProviderImpl nextStart = new ICommonCtaProviderImpl();
        nextStart.init(context);
        assertTrue(nextStart.isPassCta());
    }
}
