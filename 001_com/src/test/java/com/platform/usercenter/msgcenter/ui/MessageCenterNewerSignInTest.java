package com.platform.usercenter.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentWrapper;
import com.platform.account.sign.login.NewerStandin;
import com.platform.usercenter.msgcenter.R;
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

/**
 * After the newer sign-in, which adds no account to the system's accounts, the message centre (whose token the app's
 * own account agent answers) lists the account's messages (op 3000077).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageCenterNewerSignInTest {
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = NewerStandin.signedInBesideEmptyOlderTables();
        AccountAgent.register(OlderStandin.initApp(), new AccountAgentWrapper());
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theMessageCentreListsTheAccountsMessages() throws Exception {
        standin.server.addCentreMessage(standin.server.account(NewerStandin.PHONE), "cloud", "Cloud", "Backup done", "Your photos are backed up.");
        try (ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).setup()) {
            RecyclerView list = controller.get().findViewById(R.id.recycle_view);
            // before the messages arrive the list holds only its footer row: wait for the message row
            assertTrue(OlderSignedIn.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_msg_title) != null));
            assertEquals("Backup done", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_title)).getText().toString());
        }
    }
}
