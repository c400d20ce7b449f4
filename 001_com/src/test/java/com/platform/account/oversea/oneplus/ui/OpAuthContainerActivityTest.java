/*
 * Signs an account in through NewerStandin, with the server listing one authorised app for that
 * phone number, then opens OpAuthContainerActivity. After the screen closes, the test checks that
 * the local database holds an entry for that app under the signed-in ssoid and none for an
 * unlisted app. The standin is a field, so the @After method can stop it even when an assertion
 * fails.
 */
package com.platform.account.oversea.oneplus.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import app.cta.CtaManager;

import com.platform.account.api.ICoreProvider;
import com.platform.account.db.AcCoreDataBase;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import router.core.Router;

/**
 * The OnePlus authorisation screen of a signed-in account fetches the apps the account authorised
 * (api/authorise/business/authorise-info), keeps them for the account and closes.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OpAuthContainerActivityTest {
    private NewerStandin standin;

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theAccountsAuthorisedAppsAreKept() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        standin = new NewerStandin();
        // The listing is set before the screen runs, so the server's answer names
        // com.example.notes for this account.
        standin.server.account(NewerStandin.PHONE).onePlusAuthorisedApps.add("com.example.notes");
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        // The result is ignored; the call is made so the token manager reads its signed-in flag
        // after the new sign-in.
        AcTokenManager.getInstance().hasPrimaryToken();
        // the signed-in state records the consent
        assertTrue(OlderSignedIn.await(() -> CtaManager.getInstance().isAgreed(app)));
        // The controller is not in a try-with-resources block; the finally block below drives it
        // through pause, stop and destroy.
        ActivityController<OpAuthContainerActivity> screen =
                Robolectric.buildActivity(OpAuthContainerActivity.class, new Intent(app, OpAuthContainerActivity.class)).setup();
        try {
            assertTrue(OlderSignedIn.await(() -> screen.get().isFinishing()));
            // The ssoid comes from the core provider found through the Router, the same user the
            // DAO rows are keyed by.
            String ssoid = ((ICoreProvider) Router.getInstance().getService(ICoreProvider.class)).getDbUserInfo().ssoid;
            assertNotNull(AcCoreDataBase.getDataBase(app).opAuthInfoDao().syncQuery("com.example.notes", ssoid));
            // The app the server did not list must have no row, so the screen stores only the apps
            // the server returned.
            assertNull(AcCoreDataBase.getDataBase(app).opAuthInfoDao().syncQuery("com.example.other", ssoid));
        } finally {
            screen.pause().stop().destroy();
        }
    }
}
