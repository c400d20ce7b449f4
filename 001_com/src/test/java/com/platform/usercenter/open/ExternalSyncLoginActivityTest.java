/*
 * Checks that another app can sign an account in through ExternalSyncLoginActivity with a ticket
 * issued by the server held by OlderStandin. setUp prepares the app and the account table and
 * empties it, and tearDown empties it again and stops the server. The test checks that the
 * activity is exported, starts it with the ticket and expects it to finish with result code 2000
 * and isSuccess true. It then expects "someone" as the default account.
 */
package com.platform.usercenter.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Another app signs its account in with a login ticket that the server issued (op 3000101): the page answers 2000, success. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ExternalSyncLoginActivityTest {
    /**
     * Created for each test; its server issues the ticket and is stopped in tearDown.
     */
    private OlderStandin standin;
    private Application app;

    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        app = OlderStandin.initApp();
        // The database is initialised before it is registered with NewDBHandlerHelper, and cleared
        // last, so each test starts with no accounts.
        AccountDbOperateHelper.getInstance().init();
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
    }

    @After
    public void tearDown() {
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        standin.stop();
    }

    @Test
    public void aTicketTheServerIssuedSignsItsAccountIn() throws Exception {
        // The ticket "ticket-1" is issued for the server's account "someone" before the page is
        // started.
        standin.server.issueLoginTicket(standin.account, "ticket-1");
        ComponentName page = new ComponentName(app, ExternalSyncLoginActivity.class);
        // another app can start it only when the manifest exports it
        assertTrue(app.getPackageManager().getActivityInfo(page, 0).exported);
        // The intent names the component explicitly and carries only the ticket extra.
        Intent intent = new Intent().setComponent(page).putExtra("extra_action_loginTicket_key", "ticket-1");
        try (ActivityController<ExternalSyncLoginActivity> controller = Robolectric.buildActivity(ExternalSyncLoginActivity.class, intent).setup()) {
            // The page finishes on its own once the ticket sign-in returns; a result code of 2000
            // with isSuccess true marks success.
            assertTrue(OlderSignedIn.await(() -> controller.get().isFinishing()));
            assertEquals(2000, shadowOf(controller.get()).getResultCode());
            assertTrue(shadowOf(controller.get()).getResultIntent().getBooleanExtra("isSuccess", false));
        }
        // Read after the controller closes; the ticket sign-in must have stored "someone" as the
        // default account.
        assertEquals("someone", NewDBHandlerHelper.getDefaultAccount().accountName);
    }
}
