/*
 * Follows a notification tap made while no app screen is open. NotificationClickReceiver first
 * starts VipSplashActivity, the splash then opens the notification's link, and finishing the
 * linked SignActivity opens VipMainActivity. Before the tap, the test clears the screen map,
 * points the router's static context at this Application, and sets the preferences and permission
 * the splash checks. Started intents are read in order from the Application shadow's queue, and
 * the loops drop any that do not match.
 */
package com.platform.usercenter.account.push.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.support.preference.PreferenceHelper;
import com.platform.usercenter.vip.credits.ui.SignActivity;
import com.platform.usercenter.vip.ui.configs.VipMainActivity;
import com.platform.usercenter.vip.ui.configs.VipSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickReceiverTest {

    @Test
    public void aNotificationTappedWithNoScreenOpenOpensItsLinkAfterTheSplash() {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityManager.mCreatActivityMap.clear(); // no app screen open
        // the router starts screens with the context of its first init, an earlier test's Application
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        // a user who has seen the splash's guide and agreed to its terms
        PreferenceHelper.setBoolean(app, "key_first_guide_shown", true);
        PreferenceHelper.setBoolean(app, "privacy_startup_tip_nomore2", true);
        // READ_PHONE_STATE is granted before the splash runs, so the flow proceeds as for a user
        // who has already allowed it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // toUri with URI_INTENT_SCHEME turns the bare action into an intent: URI string, the form
        // the receiver reads from its linkedUrl extra.
        String link = new Intent("com.veldatia.action.activity.credits.sign").toUri(Intent.URI_INTENT_SCHEME);

        // onReceive is called directly with only the linkedUrl extra, and the first intent it
        // starts must be the splash.
        new NotificationClickReceiver().onReceive(app, new Intent().putExtra("linkedUrl", link));
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(VipSplashActivity.class.getName(), splash.getComponent().getClassName());
        try (ActivityController<VipSplashActivity> controller = Robolectric.buildActivity(VipSplashActivity.class, splash).setup()) {
            // Advances the main looper's clock by 3 seconds so the splash's delayed work runs and
            // it starts its next screens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent opened = shadowOf(app).getNextStartedActivity();
            // The splash can start other screens before the link, so intents are dropped until one
            // carries the credits-sign action or the queue runs out.
            while (opened != null && !"com.veldatia.action.activity.credits.sign".equals(opened.getAction())) {
                opened = shadowOf(app).getNextStartedActivity();
            }
            // The action alone resolves, through the manifest's intent filters, to SignActivity.
            assertEquals(SignActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
            // closing the link's screen opens the member home
            try (ActivityController<SignActivity> sign = Robolectric.buildActivity(SignActivity.class, opened).setup()) {
                // Finishing the linked screen is what triggers the start of the member home.
                sign.get().finish();
                Intent main = shadowOf(app).getNextStartedActivity();
                // Intents with no action are skipped; the first one that has an action must
                // resolve to VipMainActivity.
                while (main != null && main.getAction() == null) {
                    main = shadowOf(app).getNextStartedActivity();
                }
                assertEquals(VipMainActivity.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
            }
        }
    }
}
