/*
 * Checks RedDotManager against a new OlderStandin for each test. setUp signs in at the server,
 * puts the account and its primary token into Android's AccountManager under TYPE, and rebuilds
 * the repository's static API client for this server. It then adds a root dot Launcher with a
 * child Messages of count 2. The test observes the LiveData registered for Messages, pulls the
 * tree, touches the node and pulls again. Results arrive from background work, so a local await
 * polls each condition while idling the main looper.
 */
package com.platform.usercenter.account.reddot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.notification.net.NotificationNetworkManager;
import com.platform.usercenter.notification.net.UcNotificationApi;
import com.platform.usercenter.reddot.model.RedDotNode;
import com.platform.usercenter.reddot.model.repository.AppRedDotRepository;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.utils.RedDotUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The notification red dots: the signed-in account's red-dot tree (red-dot/tree/pull) reaches the registered node
 * and the launcher badge; a touched dot is reported read (red-dot/click) and is gone from the next tree.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RedDotManagerStandinTest {
    /**
     * Used both as the Account's type and as the auth-token type the primary token is stored
     * under.
     */
    private static final String TYPE = "com.ixlalor.account";
    private OlderStandin standin;
    private Account account;
    private AccountManager accounts;

    /** "someone" signed in at the stand-in and in the device's accounts, where the account SDK reads its token. */
    @Before
    public void setUp() throws Exception {
        // Created in setUp and stopped in tearDown, so each test gets its own server and red-dot
        // data.
        standin = new OlderStandin();
        Application app = OlderStandin.initApp();
        UserInfo info = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data;
        accounts = AccountManager.get(app);
        account = new Account("someone", TYPE);
        accounts.addAccountExplicitly(account, null, null);
        accounts.setAuthToken(account, TYPE, info.primaryToken);
        // The userId entry holds the ssoid returned by the sign-in.
        accounts.setUserData(account, "userId", info.ssoid);
        // The repository's client is built once a process, for the server address of its time.
        Field api = AppRedDotRepository.class.getDeclaredField("sUcRedDotApi");
        api.setAccessible(true);
        // Overwriting the static field by reflection points the client at the current server
        // before the test pulls.
        api.set(null, NotificationNetworkManager.providerApi(UcNotificationApi.class));
        // Launcher is the root, with no parent and count 0. Messages, id r1, hangs under it with
        // count 2, the value both the observed node and the launcher badge should show.
        standin.server.addRedDot("Launcher", null, "r0", 0);
        standin.server.addRedDot("Messages", "Launcher", "r1", 2);
    }

    @After
    public void tearDown() {
        accounts.removeAccountExplicitly(account);
        standin.stop();
    }

    @Test
    public void theServersRedDotsShowUntilTouched() throws Exception {
        RedDotManager manager = RedDotManager.getInstance();
        LiveData<RedDotNode> messages = manager.register("Messages");
        // A one-element array lets the lambda record the latest node; null means no value yet, or
        // the node is absent from the last tree.
        RedDotNode[] seen = new RedDotNode[1];
        Observer<RedDotNode> observer = node -> seen[0] = node;
        // observeForever keeps the LiveData active without a lifecycle owner; the finally block
        // removes the observer so the singleton manager keeps none after the test.
        messages.observeForever(observer);
        try {
            manager.updateRemoteData();
            await(() -> seen[0] != null);
            assertNotNull(seen[0]);
            assertEquals(2, seen[0].redDotInfo.count);
            // The Messages count of 2 must also reach the launcher badge count that RedDotUtil
            // reads.
            await(() -> RedDotUtil.getCount(OlderStandin.initApp()) == 2);
            assertEquals(2, RedDotUtil.getCount(OlderStandin.initApp()));

            manager.onTouchNode("Messages");
            // Waits until the server has recorded the click on r1, so the next pull returns a tree
            // without it.
            await(() -> standin.server.redDotClicked("r1"));
            manager.updateRemoteData();
            // After the second pull the observer receives null for Messages, and the badge count
            // drops to 0.
            await(() -> seen[0] == null);
            assertNull(seen[0]);
            assertEquals(0, RedDotUtil.getCount(OlderStandin.initApp()));
        } finally {
            messages.removeObserver(observer);
        }
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper each round. It
     * returns quietly on timeout, so the assertion after each call is what fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
