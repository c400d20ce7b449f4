/*
 * Puts one host in JSSecurityChecker's scan whitelist and checks
 * AccountScanLoginProvider.isAccountScan against the same sign-in path on two hosts. The whitelist
 * is reset after each test.
 */
package com.platform.usercenter.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.usercenter.support.JSSecurityChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;

/** A scanned code is the account's web sign-in code when it is the sign-in page of a scan domain. */
@RunWith(RobolectricTestRunner.class)
public class AccountScanLoginProviderTest {
    private static final String SIGN_IN_PAGE =
            "/app/scancodeLogin/index.html?nativeType=account://platform.usercenter.com/accountScanLogin";

    @After
    public void forgetTheScanDomains() {
        // The checker is a singleton, so the whitelist would carry into other tests if left set.
        // Passing null clears it.
        JSSecurityChecker.getInstance().setJsDomainsScanWhitelist(null);
    }

    @Test
    public void onlyTheSignInPageOfAScanDomainIsAnAccountScan() {
        JSSecurityChecker.getInstance().setJsDomainsScanWhitelist(new HashSet<>(Collections.singletonList("127.0.0.1")));
        AccountScanLoginProvider provider = new AccountScanLoginProvider();
        assertTrue(provider.isAccountScan("http://127.0.0.1" + SIGN_IN_PAGE));
        // The same sign-in path on a host outside the whitelist is not an account scan.
        assertFalse(provider.isAccountScan("https://other.example" + SIGN_IN_PAGE));
    }
}
