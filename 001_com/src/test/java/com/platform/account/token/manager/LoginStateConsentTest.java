/*
 * Signs in with a password through NewerStandin's check, validate and finish steps, calls
 * hasPrimaryToken, and then waits until CtaManager reports the consent as agreed.
 */
package com.platform.account.token.manager;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import app.cta.CtaManager;

/**
 * A signed-in account's login state, as the app reports it at its start (hasPrimaryToken), forces the consent
 * (PrivacyManager.initService): it is recorded with no dialog.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginStateConsentTest {
    @Test
    public void aSignedInLoginStateRecordsTheConsent() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        NewerStandin standin = new NewerStandin();
        try {
            // check returns a process id that both validate and finish take; finish also takes the
            // ticket from validate's answer.
            String process = standin.check();
            standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
            // Its return value is ignored; the call is made only for its effect on the consent.
            AcTokenManager.getInstance().hasPrimaryToken();
            assertTrue(OlderSignedIn.await(() -> CtaManager.getInstance().isAgreed(app)));
        } finally {
            // In finally, so a failed wait still stops the standin.
            standin.stop();
        }
    }
}
