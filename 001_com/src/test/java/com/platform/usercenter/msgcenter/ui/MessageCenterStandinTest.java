/*
 * Follows a user from the member home to the message centre against the server held by
 * OlderStandin. setUp signs the account in on that server and writes "someone" with the returned
 * token into the account table and the secondary-token table. It then registers the account agent,
 * points the password page's sign-in at the server and signs in through EnterPasswordActivity. The
 * test adds one message on the server and opens VipMainActivity, then waits for the message icon's
 * badge and clicks it. It then starts the MessageCenterActivity that the click requested, checks
 * the first row, taps it, and waits until the server no longer reports the message unread.
 * tearDown empties both tables and stops the server.
 */
package com.platform.usercenter.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.ixlalor.account.Contants;
import com.ixlalor.account.ui.EnterPasswordActivity;
import com.heytap.usercenter.accountsdk.AccountAgentWrapper;
import com.platform.usercenter.msgcenter.R;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.preference.PreferenceHelper;
import com.platform.usercenter.vip.ui.configs.VipMainActivity;
import com.platform.usercenter.vip.ui.home.VipHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The member home's message icon counts the unread messages (op 3000130) and opens the message centre, which lists the account's messages (op 3000077) and reports one read (op 3000079). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageCenterStandinTest {
    /**
     * Holds the server and the account that every step of this test signs in with and reads from.
     */
    private OlderStandin standin;

    /**
     * "someone" in the member pages' account table, which the member home's message icon reads (no sign-in fills it), and
     * signed in on the launcher's password page, which adds the account the message centre reads (AccountAgent).
     */
    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        Application app = OlderStandin.initApp();
        String token = standin.server.signInElsewhere(standin.account, "Phone");
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        // The table is emptied before the insert, so "someone" is its only row.
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        NewDBAccountEntity entity = new NewDBAccountEntity();
        entity.ssoid = standin.account.openId;
        entity.accountName = "someone";
        entity.authToken = token;
        NewDBHandlerHelper.addAccount(entity);
        DBSecondaryTokenEntity secondary = new DBSecondaryTokenEntity();
        secondary.pkgName = app.getPackageName();
        secondary.accountName = "someone";
        secondary.secondaryToken = token;
        // Replaces all secondary tokens with a single row for this app's package, carrying the
        // same token as the account row.
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(Collections.singletonList(secondary));
        AccountAgent.register(app, new AccountAgentWrapper());
        // LOGIN_URL is static; setting it sends the password page's sign-in request to the
        // server's passport/login path.
        Contants.LOGIN_URL = standin.server.baseUrl() + "passport/login";
        try (ActivityController<EnterPasswordActivity> page = Robolectric.buildActivity(EnterPasswordActivity.class,
                new Intent().putExtra("account", OlderStandin.MAIL)).setup()) {
            ((TextView) page.get().findViewById(com.ixlalor.account.R.id.account_enter_password_edit)).setText(OlderStandin.PASSWORD);
            page.get().findViewById(com.ixlalor.account.R.id.account_next_step_bt).performClick();
            // The password page is expected to finish once the sign-in succeeds; if it never does,
            // await returns false and setUp fails here.
            assertTrue(await(() -> page.get().isFinishing()));
        }
        PreferenceHelper.setBoolean(app, "privacy_startup_tip_nomore2", true);
    }

    @After
    public void tearDown() {
        // Emptying both tables keeps "someone" and its token out of any later test; passing null
        // to the secondary-token call only clears that table.
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(null);
        standin.stop();
    }

    @Test
    public void theHomesMessageIconOpensTheCentreListingTheAccountsMessagesAndAnOpenedOneIsRead() throws Exception {
        String id = standin.server.addCentreMessage(standin.account, "parcel", "Parcel service", "Parcel sent", "It arrives on Monday");
        Application app = OlderStandin.initApp();
        try (ActivityController<VipMainActivity> home = Robolectric.buildActivity(VipMainActivity.class)) {
            // Only a VipHomeFragment among the home's fragments has its toolbar checked and its
            // message icon clicked.
            for (Fragment tab : home.setup().get().getSupportFragmentManager().getFragments()) {
                if (tab instanceof VipHomeFragment) {
                    Menu menu = ((VipHomeFragment) tab).mToolbar.getMenu();
                    // the icon's badge counts the unread message (op 3000130)
                    assertTrue(await(() -> {
                        View dot = menu.findItem(R.id.message_center).getActionView().findViewById(R.id.red_dot_number_small);
                        // A measure spec of 0 is UNSPECIFIED with size 0, so the view takes its
                        // natural size; a width above zero is taken to mean the badge shows a
                        // count.
                        dot.measure(0, 0);
                        return dot.getMeasuredWidth() > 0;
                    }));
                    menu.findItem(R.id.message_center).getActionView().performClick();
                }
            }
        }
        // getNextStartedActivity removes each intent it returns. The loop skips intents until one
        // names MessageCenterActivity, and ends with null if none was started.
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && (started.getComponent() == null
                || !MessageCenterActivity.class.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(app).getNextStartedActivity();
        }
        // Built from the intent the icon sent, so whatever extras the click put on it reach the
        // message centre.
        try (ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class, started)) {
            RecyclerView list = controller.setup().get().findViewById(R.id.recycle_view);
            assertTrue(await(() -> list.getChildCount() > 0));
            View row = list.getChildAt(0);
            assertEquals("Parcel sent", ((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString());
            assertEquals("Parcel service", ((TextView) row.findViewById(R.id.tv_msg_source)).getText().toString());

            // The tap goes to the row's content layout, which is expected to report the message as
            // read to the server.
            row.findViewById(R.id.layout_msg_content).performClick();
            assertTrue(await(() -> !standin.server.centreMessageUnread(id)));
        }
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 25 ms of real time and advances the main looper's clock by 50 ms. With
        // at most 200 rounds, a condition that never holds costs about 5 s of real time and 10 s
        // of looper time. The final check after the loop decides the result.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return condition.getAsBoolean();
    }
}
