/*
 * Sends broadcasts straight to LoginRemindReceiver and idles the main looper, so the receiver's
 * work has finished before anything is checked. setUp points the agent's sign-in store at this
 * test's empty one and registers AccountAgentWrapper, so no user is signed in. In that state the
 * reminder action posts notification 20010 and schedules one RTC_WAKEUP alarm about 30 days ahead.
 * A repeat before that time posts nothing and leaves that single alarm as it was. Another action,
 * or an account holding an auth token, gives no notification and no alarm.
 */
package com.platform.usercenter.user.remind.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentWrapper;
import com.platform.usercenter.common.lib.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LoginRemindReceiverTest {

    private static final String ACTION = "com.veldatia.action.receiver.login_remind_receiver";
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The long suffix keeps products such
     * as 30 * DAY and 32 * DAY in long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private Application app;
    private NotificationManager notifications;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        BaseApp.mContext = app;
        // the sign-ins' store that the agent reads where the system holds no account: this test's, empty
        host.NewProcessState.ownSignInStore(app);
        // Registered before any broadcast, so the receiver's sign-in check goes through this
        // agent.
        AccountAgent.register(app, new AccountAgentWrapper());
        notifications = app.getSystemService(NotificationManager.class);
        alarms = app.getSystemService(AlarmManager.class);
    }

    /**
     * setClass makes the intent explicit, so the receiver gets every action sent here, including
     * unrelated ones, and its own action check is what is tested.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action).setClass(app, LoginRemindReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSignedOutUserIsRemindedAndTheNextReminderIsDueInThirtyDays() {
        // Read before the broadcast, so the lower bound of 30 days is measured from a moment no
        // later than the receiver's own clock.
        long now = System.currentTimeMillis();
        broadcast(ACTION);

        assertNotNull(shadowOf(notifications).getNotification(20010));
        // peekNextScheduledAlarm returns the earliest pending alarm without removing it, so the
        // count check below still sees it.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // 30 days on, moved to the next day between 8:00 and 20:00 when it falls outside.
        assertTrue(alarm.triggerAtTime >= now + 30 * DAY && alarm.triggerAtTime <= now + 32 * DAY);

        // Until that time comes, a further alarm shows nothing and schedules nothing new.
        notifications.cancelAll();
        // The notifications were cancelled above, so any notification counted after this broadcast
        // was newly posted.
        broadcast(ACTION);
        assertEquals(0, shadowOf(notifications).size());
        // Still one alarm with the same trigger time: the early broadcast neither added an alarm
        // nor moved the existing one.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(alarm.triggerAtTime, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void otherActionsAndSignedInUsersAreNotReminded() {
        // The unrelated action reaches the receiver because the intent is explicit, and it must
        // post nothing.
        broadcast("com.example.action.OTHER");
        assertEquals(0, shadowOf(notifications).size());

        AccountManager am = AccountManager.get(app);
        // The account type and the auth token type are the same string, and a token is stored for
        // it, which makes the user count as signed in.
        Account account = new Account("13800000000", "com.ixlalor.account");
        am.addAccountExplicitly(account, "", null);
        am.setAuthToken(account, "com.ixlalor.account", "TOKEN");
        broadcast(ACTION);

        assertEquals(0, shadowOf(notifications).size());
        // Null means the signed-in case schedules no alarm at all.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }
}
