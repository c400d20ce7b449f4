/*
 * Tests the pushed notification built by ButtonPushNotificationCreator: its single action button
 * and the tap on its body. setUp binds BaseApp.mContext and the Router to the test application and
 * registers a browser activity for viewing PAGE. clickButton shows a notification with ID 7, sends
 * the button's PendingIntent, drains the main looper and returns the next started activity. The
 * tests check three things: the click cancels the notification and opens the link, a link that
 * names a component is opened without that component or a selector, and the body tap follows the
 * notification's own link rather than the button's.
 */
package com.platform.usercenter.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.common.lib.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import router.core.Router;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationButtonClickReceiverTest {

    /**
     * Every link the tests expect to see opened views this page, and setUp registers the browser
     * for exactly this intent.
     */
    private static final Uri PAGE = Uri.parse("https://example.com/device");

    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        BaseApp.mContext = app;
        Router.init2(app);
        manager = app.getSystemService(NotificationManager.class);
        // The browser activity is registered for ACTION_VIEW on PAGE, so a view intent for that
        // page has a target to resolve to.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, PAGE), browser);
    }

    /** Shows a pushed notification with one button and clicks that button. */
    private Intent clickButton(String buttonUrl) throws Exception {
        ButtonNotificationBean bean = new ButtonNotificationBean();
        bean.title = "New sign-in";
        bean.content = "Check the device";
        bean.buttonName = "Check";
        bean.buttonLinkedUrl = buttonUrl;
        // PUSHED_TYPE marks the bean as coming from a push; this is the only process type the
        // tests use.
        bean.pushProcessType = ButtonPushNotificationCreator.PUSHED_TYPE;
        // The notification ID comes from the notifyID in the DataMessage, which Gson builds from
        // JSON, so the shadow manager is asked for ID 7 next.
        ButtonPushNotificationCreator.INSTANCE.showNotification(bean, new Gson().fromJson("{\"notifyID\":7}", DataMessage.class));
        Notification shown = shadowOf(manager).getNotification(7);
        assertNotNull(shown);
        assertEquals("Check", String.valueOf(shown.actions[0].title));

        // Sending the action's PendingIntent delivers the click, and idling the main looper lets
        // that delivery finish before the started activity is read.
        shown.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theButtonClosesTheNotificationAndOpensItsLink() throws Exception {
        // The button link is given as an intent URI built from a plain view intent, which is the
        // form buttonLinkedUrl takes in these tests.
        Intent started = clickButton(new Intent(Intent.ACTION_VIEW, PAGE).toUri(Intent.URI_INTENT_SCHEME));

        // A size of 0 shows that the click removed the notification from the manager.
        assertEquals(0, shadowOf(manager).size());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(PAGE, started.getData());
    }

    @Test
    public void aLinkThatNamesAComponentIsOpenedOnlyImplicitly() throws Exception {
        // This intent URI names a component in another package, and the test expects the intent to
        // open with only its action and data.
        Intent started = clickButton("intent://example.com/device#Intent;scheme=https;"
                + "action=android.intent.action.VIEW;component=com.example.other/.Evil;end");

        assertEquals(PAGE, started.getData());
        // Both the component and the selector are null, so the target is picked from the action
        // and data alone.
        assertNull(started.getComponent());
        assertNull(started.getSelector());
    }

    /** A pushed notification whose button opens another page: tapping the notification itself opens its own page. */
    @Test
    public void theNotificationOpensItsOwnLinkNotTheButtons() throws Exception {
        ButtonNotificationBean bean = new ButtonNotificationBean();
        bean.title = "New sign-in";
        bean.content = "Check the device";
        // The body link and the button link differ, so the page that opens shows which of the two
        // the tap used.
        bean.linkedUrl = new Intent(Intent.ACTION_VIEW, PAGE).toUri(Intent.URI_INTENT_SCHEME);
        bean.buttonName = "Later";
        bean.buttonLinkedUrl = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/later")).toUri(Intent.URI_INTENT_SCHEME);
        bean.pushProcessType = ButtonPushNotificationCreator.PUSHED_TYPE;
        ButtonPushNotificationCreator.INSTANCE.showNotification(bean, new Gson().fromJson("{\"notifyID\":7}", DataMessage.class));

        // contentIntent is the tap on the notification body, not on the action button.
        shadowOf(manager).getNotification(7).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, shadowOf(app).getNextStartedActivity().getData());
    }
}
