/*
 * Tests CtaCommonSpHelper's stored consent: which account ids agreed, and the privacy digest an
 * account last agreed to. The helper takes no context, so setUp gives it the application through
 * AppContextHolder before each test.
 */
package com.heytap.usercenter.cta.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CtaCommonSpHelperTest {

    @Before
    public void setUp() {
        AppContextHolder.appContext = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void remembersWhichAccountsConsented() {
        assertFalse(CtaCommonSpHelper.isAccountIdAuthCta("id-1"));
        CtaCommonSpHelper.addAccountId("id-1");
        // Adding the same id twice must leave it recorded without error, while another id stays
        // unconsented.
        CtaCommonSpHelper.addAccountId("id-1");
        assertTrue(CtaCommonSpHelper.isAccountIdAuthCta("id-1"));
        assertFalse(CtaCommonSpHelper.isAccountIdAuthCta("id-2"));
    }

    @Test
    public void firstPrivacyDigestBecomesTheBaselineAndAChangeIsNoticed() {
        // With nothing stored, the first digest seen is accepted and kept, so asking again with
        // "abc" is still true.
        assertTrue(CtaCommonSpHelper.isAccountPrivacyAuthCta("abc"));
        assertTrue(CtaCommonSpHelper.isAccountPrivacyAuthCta("abc"));
        // A different digest is refused until setAccountPrivacyAuthCta saves it, which makes it
        // the new accepted one.
        assertFalse(CtaCommonSpHelper.isAccountPrivacyAuthCta("abd"));
        CtaCommonSpHelper.setAccountPrivacyAuthCta("abd");
        assertTrue(CtaCommonSpHelper.isAccountPrivacyAuthCta("abd"));
    }
}
