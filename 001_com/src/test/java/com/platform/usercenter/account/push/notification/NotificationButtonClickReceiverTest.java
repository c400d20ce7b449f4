/*
 * Checks that NotificationButtonClickReceiver, given a notification id and a link, cancels that
 * notification and opens the link as a plain view intent. The test posts notification 7 on a
 * channel it creates and registers a resolve target for the view intent. It then calls onReceive
 * directly and inspects the NotificationManager shadow and the next started activity.
 */
package com.platform.usercenter.account.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.common.lib.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationButtonClickReceiverTest {

    @Test
    public void clickClosesTheNotificationAndOpensItsLinkWithoutComponent() {
        Application app = ApplicationProvider.getApplicationContext();
        // BaseApp.mContext is static; it is set to this test's Application so code that reads it
        // uses the current context.
        BaseApp.mContext = app;
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before notify, and its id must match the one given to the
        // builder.
        manager.createNotificationChannel(new NotificationChannel("usercenter", "usercenter", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(7, new Notification.Builder(app, "usercenter").setContentTitle("t").build());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/device"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.name = "com.example.browser.Main";
        // The resolve info gives the view intent an activity to resolve to.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, info);

        Intent click = new Intent(app, NotificationButtonClickReceiver.class)
                .putExtra(NotificationButtonClickReceiver.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(NotificationButtonClickReceiver.EXTRA_NEED_TO_MAIN, false)
                .putExtra(NotificationButtonClickReceiver.EXTRA_LINKED_URL,
                        "intent://example.com/device#Intent;scheme=https;action=android.intent.action.VIEW;component=com.example.other/.Evil;end");
        new NotificationButtonClickReceiver().onReceive(app, click);

        // Zero posted notifications means notification 7 was cancelled by the click.
        assertEquals(0, shadowOf(manager).size());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/device"), started.getData());
        // A null component means the started intent is resolved by action and data alone, not by
        // the component written in the link.
        assertNull(started.getComponent());
    }
}
