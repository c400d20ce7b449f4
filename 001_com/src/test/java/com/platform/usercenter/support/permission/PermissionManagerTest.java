/*
 * Checks that PermissionManager runs a request's callback at once when the activity already holds
 * the permission, and otherwise only after dispatchRequestResult reports it granted. Each test
 * builds a real Activity with Robolectric, closes it through try-with-resources, and feeds the
 * permission results by hand.
 */
package com.platform.usercenter.support.permission;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The plain Application keeps the app's own Application class out of these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionManagerTest {

    @Test
    public void grantedPermissionRunsTheCallbackAtOnce() {
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = controller.get();
            // Granting through the shadow makes the permission check pass, so the callback runs
            // before requestPermissions returns.
            Shadows.shadowOf(activity).grantPermissions(Manifest.permission.READ_CONTACTS);
            // A one-element array lets the lambda count its calls.
            int[] calls = {0};
            PermissionManager.getInstance().requestPermissions(activity,
                    new String[]{Manifest.permission.READ_CONTACTS}, () -> calls[0]++);
            assertEquals(1, calls[0]);
        }
    }

    @Test
    public void askedPermissionRunsTheCallbackOnlyWhenGranted() {
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = controller.get();
            String[] permissions = {Manifest.permission.RECEIVE_SMS};
            int[] calls = {0};
            PermissionManager.getInstance().requestPermissions(activity, permissions, () -> calls[0]++);
            assertEquals(0, calls[0]);
            PermissionManager.getInstance().dispatchRequestResult(permissions, new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals(0, calls[0]);

            PermissionManager.getInstance().requestPermissions(activity, permissions, () -> calls[0]++);
            // Only the second request's callback counts after the grant, so the total is 1, not 2.
            PermissionManager.getInstance().dispatchRequestResult(permissions, new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals(1, calls[0]);
        }
    }
}
