/*
 * Fires AlarmRefreshTokenReceiver for an account whose tokens are all a refresh ticket issued by
 * the OlderStandin server, then checks the status row the receiver writes. setUp gives each test a
 * fresh database and server, and the helper polls the status table because the receiver answers
 * asynchronously. A ticket that is still signed in is exchanged, giving status 1 and a new refresh
 * ticket that the server accepts. A ticket the server has signed out gives status 0 and leaves the
 * stored ticket unchanged.
 */
package com.platform.usercenter.account.domain.interactor.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.newcommon.db.AccountSQLiteHelperImpl;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountStatusEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AlarmRefreshTokenReceiverTest {

    private Application app;
    private OlderStandin standin;
    /** The refresh ticket that "someone" holds on the device, given by the account server stand-in. */
    private String ticket;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        BaseApp.init(app);
        // Both BaseApp's init and its static context field are set, along with AppContextHolder,
        // so code that reads any of them finds this test's Application.
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        // The helper singletons keep an earlier test's usercenter.db open: build them on this test's file.
        for (Class<?> c : new Class<?>[]{AccountDbOperateHelper.class, AccountSQLiteHelperImpl.class}) {
            // The two classes keep their singleton in differently named static fields; clearing
            // both makes getInstance build new helpers on this test's database file.
            java.lang.reflect.Field f = c.getDeclaredField(c == AccountDbOperateHelper.class ? "instance" : "mSingleton");
            f.setAccessible(true);
            f.set(null, null);
        }
        // NewDBHandlerHelper is initialised after the reset so it holds the newly built helper.
        // Both tables are then cleared, because the status polling stops at the first row it finds
        // and a leftover row would end the wait early.
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        AccountDbOperateHelper.getInstance().clearTable(DBAccountStatusEntity.class.getSimpleName());

        standin = new OlderStandin();
        // signInElsewhere records a sign-in for the device named Phone and returns its ticket; the
        // account row below uses that one ticket as auth token, refresh ticket and primary token.
        ticket = standin.server.signInElsewhere(standin.account, "Phone");

        NewDBAccountEntity account = new NewDBAccountEntity();
        account.ssoid = standin.account.openId;
        account.accountName = "someone";
        account.authToken = ticket;
        account.refreshTicket = ticket;
        account.primaryToken = ticket;
        NewDBHandlerHelper.addAccount(account);
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    /** The alarm fires; waits until the server's answer has been handled (the status row written). */
    private int alarmFiresAndAccountStatusIs() throws Exception {
        new AlarmRefreshTokenReceiver().onReceive(app, new Intent());
        List<?> status = null;
        // Polls up to 250 times at 20 ms (about five seconds), idling the main looper each round,
        // until a status row exists. An empty table after that fails the size check, as does more
        // than one row.
        for (int i = 0; i < 250 && (status == null || status.isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            status = AccountDbOperateHelper.getInstance().query(DBAccountStatusEntity.class);
        }
        assertEquals(1, status.size());
        return ((DBAccountStatusEntity) status.get(0)).accountStatus;
    }

    @Test
    public void theAlarmExchangesTheRefreshTicketForANewLogin() throws Exception {
        // When the server accepts the ticket, the single status row reads 1.
        assertEquals(1, alarmFiresAndAccountStatusIs());

        NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        // The stored refresh ticket has been replaced by a different one that the server reports
        // as signed in.
        assertNotEquals(ticket, account.refreshTicket);
        assertTrue(standin.server.signedIn(account.refreshTicket));
    }

    @Test
    public void aTicketThatNoLongerSignsInSignsTheAccountOut() throws Exception {
        // Signing the device out on the server first makes the ticket fail the exchange.
        standin.server.signOutDevice(ticket);

        assertEquals(0, alarmFiresAndAccountStatusIs());

        // The failed exchange leaves status 0 and keeps the stored refresh ticket as it was.
        assertEquals(ticket, NewDBHandlerHelper.getDefaultAccount().refreshTicket);
    }
}
