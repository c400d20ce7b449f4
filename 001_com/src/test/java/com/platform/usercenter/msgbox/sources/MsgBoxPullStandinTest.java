/*
 * Runs the message box against the server held by OlderStandin. setUp supplies a signed-in
 * account, accepted consent and the host's binding to MessageBoxService. The first test starts a
 * pull through the router's IMsgBoxProvider, waits for the row, then opens MessageBoxActivity and
 * waits until the server records the entry as reported. The second test inserts through the AIDL
 * binder and waits until the entry is stored. Both depend on work that finishes on other threads
 * and the main looper, so await polls its condition while advancing the looper.
 */
package com.platform.usercenter.msgbox.sources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentWrapper;
import com.platform.usercenter.api.IMsgBoxProvider;
import app.cta.CtaManager;
import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.helpler.MessageBoxHelper;
import com.platform.usercenter.msgbox.service.MessageBoxService;
import com.platform.usercenter.msgbox.ui.MessageBoxActivity;
import com.platform.usercenter.repository.remote.OlderStandin;

import com.platform.usercenter.aidl.IMessageBox;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * After a sign-in the message box pulls the account's entry from the server (op 3000120), stores it once the server's white
 * list (op 3000051) admits its business, and reports it pulled (op 3000121) when the settings bar opens it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MsgBoxPullStandinTest {
    private OlderStandin standin;
    private Application app;

    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        app = OlderStandin.initApp();
        // The token that signInElsewhere issues is stored below as the account's auth token, so
        // the account SDK registered here sees a signed-in account whose token this server
        // accepts.
        String token = standin.server.signInElsewhere(standin.account, "Phone");
        AccountAgent.register(app, new AccountAgentWrapper());
        Account account = new Account("someone", "com.ixlalor.account");
        AccountManager.get(app).addAccountExplicitly(account, "", null);
        AccountManager.get(app).setAuthToken(account, "com.ixlalor.account", token);
        // the user has agreed to the terms (the app's consent step)
        com.heytap.usercenter.cta.CtaManager.getInstance().forcePassCta();
        CtaManager.getInstance().acceptAll(app);
        // the host's binding of the message box's service
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageBoxService.class),
                Robolectric.buildService(MessageBoxService.class).create().get().onBind(new Intent()));
        // Clearing the stored rows lets the size checks in both tests count only this test's
        // entry.
        for (MessageEntity old : MessageItemManager.getInstance(app).queryAll()) {
            MessageItemManager.getInstance(app).del(old);
        }
    }

    @After
    public void tearDown() {
        // Stops the server after every test, including one that failed.
        standin.stop();
    }

    @Test
    public void theSignedInAccountsEntryIsPulledStoredAndReportedWhenOpened() throws Exception {
        // Adds com.example.app and SECURITY to the server's white list with priority 1, so the
        // entry can be stored.
        standin.server.addBoxBusiness("com.example.app", "SECURITY", 1);
        String id = standin.server.addBoxEntry(standin.account, "com.example.app", "SECURITY",
                Locale.getDefault().toLanguageTag(), "Check your account", "A new device signed in");

        ((IMsgBoxProvider) ARouter.getInstance().build("/MsgBox/msgbox_provider").navigation()).startPullMsgBox(app, true);
        // The pull runs asynchronously, so the row is awaited rather than read right away.
        assertTrue(await(() -> MessageItemManager.getInstance(app).queryAll().size() == 1));
        MessageEntity stored = MessageItemManager.getInstance(app).queryAll().get(0);
        assertEquals("Check your account", stored.title);
        // The stored messageBoxId equals the id the server assigned when the entry was added.
        assertEquals(id, stored.messageBoxId);

        // the system's message box shows it in the settings (its provider is absent here), and the user opens it
        MessageBoxHelper.usingSettingMessage(stored, app);
        // Opening the activity leads to the report the server records, and try-with-resources
        // closes it once the wait ends.
        try (ActivityController<MessageBoxActivity> screen = Robolectric.buildActivity(MessageBoxActivity.class).setup()) {
            assertTrue(await(() -> standin.server.boxEntryReported(id)));
        }
    }

    /** Another app's insert waits for the server's white list, then the entry is stored. */
    @Test
    public void anotherAppsInsertIsStoredOnceTheWhiteListArrives() throws Exception {
        standin.server.addBoxBusiness("com.example.app", "SECURITY", 1);
        // The insert returns before the white list arrives from the server, so storage is awaited
        // instead of checked at once.
        IMessageBox box = IMessageBox.Stub.asInterface(Robolectric.buildService(MessageBoxService.class).create().get().onBind(new Intent()));
        box.insert("{\"messageBoxId\":\"id-1\",\"businessType\":\"SECURITY\",\"businessPackage\":\"com.example.app\","
                + "\"i18nResources\":[{\"languageTag\":\"" + Locale.getDefault().toLanguageTag() + "\",\"title\":\"Check\",\"content\":\"Signed in\"}]}");
        assertTrue(await(() -> MessageItemManager.getInstance(app).queryAll().size() == 1));
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Allows at most 200 rounds, each a 25 ms sleep plus 50 ms of looper time, roughly 5 s of
        // real time in all; the condition is then checked once more and its value returned, so
        // false makes the caller's assertTrue fail.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return condition.getAsBoolean();
    }
}
