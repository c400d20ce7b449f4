/*
 * Checks where UpgradeUtils.jumpToMarket sends the user, using a real Robolectric activity as the
 * caller. With no store registered, the started intent targets the Google Play package, and its
 * details address carries the activity's own package name. In the second test, one store package
 * is installed and is made to resolve a details intent. getOppoStorePackage then names that store,
 * and the jump targets it with the package id that was passed in and a trailing caller parameter.
 * Each test opens its activity in try-with-resources, so the controller is closed when the test
 * ends.
 */
package com.platform.usercenter.upgrade.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** The upgrade's jump to an app store: the store that opens the app's details page, else Google Play. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeUtilsTest {

    @Test
    public void withoutStoreOpensGooglePlay() {
        // setup() runs the activity through create, start and resume, so startActivity calls made
        // on it are recorded by its shadow.
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = controller.get();

            UpgradeUtils.jumpToMarket(activity, "com.example.app");

            // getNextStartedActivity removes and returns the oldest intent recorded by the shadow;
            // it is null if nothing was started, and the next line would then throw.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.android.vending", started.getPackage());
            assertEquals("market://details?id=" + activity.getPackageName(), started.getDataString());
        }
    }

    @Test
    public void installedStoreOpensTheAppsPage() {
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = controller.get();
            // The shadow package manager lets the test decide what intent resolution returns for
            // this activity's context.
            ShadowPackageManager pm = shadowOf(activity.getPackageManager());
            ResolveInfo store = new ResolveInfo();
            store.activityInfo = new ActivityInfo();
            store.activityInfo.packageName = "com.example.store";
            store.activityInfo.name = "StoreActivity";
            store.resolvePackageName = "com.example.store";
            // The resolve info is registered only against this exact intent: ACTION_VIEW with the
            // details address for the activity's own package followed by "&atd=true".
            Intent details = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName() + "&atd=true"));
            pm.addResolveInfoForIntent(details, store);
            // A matching intent alone is not the whole setup; the store's package is also
            // installed, with its application info marked enabled.
            PackageInfo storePackage = new PackageInfo();
            storePackage.packageName = "com.example.store";
            storePackage.applicationInfo = new android.content.pm.ApplicationInfo();
            storePackage.applicationInfo.packageName = "com.example.store";
            storePackage.applicationInfo.enabled = true;
            pm.installPackage(storePackage);

            // The lookup is asserted before the jump, so a failure here points at store detection
            // rather than at the intent that is built.
            assertEquals("com.example.store", UpgradeUtils.getOppoStorePackage(activity));
            UpgradeUtils.jumpToMarket(activity, "com.example.app");

            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.example.store", started.getPackage());
            // Only the prefix is compared because a caller value follows the "&caller=" parameter.
            assertTrue(started.getDataString().startsWith("market://details?id=com.example.app&caller="));
        }
    }
}
