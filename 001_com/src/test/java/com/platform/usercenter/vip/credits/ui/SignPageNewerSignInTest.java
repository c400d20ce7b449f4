/*
 * Signs an account in through NewerStandin while the older account tables stay empty. It then
 * gives the server a balance and yesterday's sign day, opens SignActivity through the sign action
 * resolved to its class, and waits until the balance shown includes today's sign-in.
 */
package com.platform.usercenter.vip.credits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.platform.account.sign.login.NewerStandin;
import com.platform.usercenter.data.R;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.time.LocalDate;

import standin.AccountServer;

/**
 * After the newer sign-in (whose store the older account tables don't share), the credits' sign page opened by its
 * action shows the account's balance and sign-in days and signs today in (op 68), which adds its credits.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignPageNewerSignInTest {
    /**
     * Created for each test by signedInBesideEmptyOlderTables and stopped in tearDown.
     */
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = NewerStandin.signedInBesideEmptyOlderTables();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theSignPageShowsTheBalanceAndSignsTodayIn() throws Exception {
        AccountServer.Account account = standin.server.account(NewerStandin.PHONE);
        // A balance of 120 with yesterday already signed means today's sign-in should give 125
        // credits and two days in a row, as asserted below.
        standin.server.setCredits(account, 120);
        standin.server.addSignDay(account, LocalDate.now().minusDays(1));

        Application app = OlderStandin.initApp();
        Intent intent = new Intent("com.veldatia.action.activity.credits.sign").setPackage(app.getPackageName());
        // The action is resolved through the package manager to the activity named in the
        // manifest, and that class is set as the intent's component.
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        try (ActivityController<SignActivity> controller = Robolectric.buildActivity(SignActivity.class, intent).setup()) {
            SignActivity page = controller.get();
            // OlderSignedIn.await polls the condition and yields false if it never holds, so a
            // balance that never reaches 125 fails the test here.
            assertTrue(OlderSignedIn.await(() -> "125 credits".equals(textOf(page, R.id.tv_my_credit))));
            assertEquals("Signed in", textOf(page, R.id.tv_sign));
            assertEquals("Signed in for 2 days in a row", textOf(page, R.id.tv_sign_days));
        }
    }

    private static String textOf(SignActivity page, int id) {
        TextView view = page.findViewById(id);
        // Returns null while the view is not yet inflated, so the polling condition can be tested
        // before the layout exists.
        return view == null ? null : view.getText().toString();
    }
}
