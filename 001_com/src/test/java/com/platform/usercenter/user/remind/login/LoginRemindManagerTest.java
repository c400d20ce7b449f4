/*
 * Posts the login reminder twice through LoginRemindManager.showLoginNotification, then reads the
 * shadow notification manager. It checks that exactly one notification exists, under id 20010,
 * that its title is the message box's reminder title string, and that the channel it names has
 * been created. BaseApp.mContext is set first, as the static context the code under test can read.
 */
package com.platform.usercenter.user.remind.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.messagebox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRemindManagerTest {

    @Test
    public void loginReminderIsPostedOnceWithItsTitle() {
        Context context = ApplicationProvider.getApplicationContext();
        // Set before either call so any use of the static context during posting finds the test
        // application.
        BaseApp.mContext = context;
        NotificationManager manager = context.getSystemService(NotificationManager.class);

        LoginRemindManager.showLoginNotification(context);
        LoginRemindManager.showLoginNotification(context);

        // The second reminder replaces the first one under the same id.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The id is the one both calls post under; null here means the reminder went out under
        // another id.
        Notification notification = shadowOf(manager).getNotification(20010);
        assertNotNull(notification);
        assertEquals(context.getString(R.string.ac_login_remind_notification_title),
                notification.extras.getString(Notification.EXTRA_TITLE));
        // The channel named by the notification must exist in the manager, not just be set on the
        // notification.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }
}
