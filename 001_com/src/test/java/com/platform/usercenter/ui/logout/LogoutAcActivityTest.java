/*
 * Makes three checks on the sign-out activity and its navigation arguments. launch, called from a
 * plain activity, must finish the caller and start LogoutAcActivity with the clear-top, new-task
 * and clear-task flags. The activity must finish itself once created. The remind action's
 * arguments must read back through LogoutRemindParentFragmentArgs with the values given.
 */
package com.platform.usercenter.ui.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.platform.usercenter.account.apk.NavLogoutDirections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 34)
public class LogoutAcActivityTest {

    @Test
    public void launchClearsTheTaskAndClosesTheCaller() {
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            Activity caller = controller.get();
            LogoutAcActivity.launch(caller);
            assertTrue(caller.isFinishing());
            Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
            assertEquals(LogoutAcActivity.class.getName(), started.getComponent().getClassName());
            // Masking with the three flags checks that each is set, while the intent may still
            // carry others.
            int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            assertEquals(flags, started.getFlags() & flags);
        }
    }

    @Test
    public void logoutScreenClosesItselfOnStart() {
        // Only create is run, so the finishing must happen during onCreate.
        try (ActivityController<LogoutAcActivity> controller = Robolectric.buildActivity(LogoutAcActivity.class).create()) {
            LogoutAcActivity activity = controller.get();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void remindActionCarriesWhatTheRemindScreenReads() {
        NavLogoutDirections.ActionGlobalLogoutRemindParentFragment action =
                NavLogoutDirections.actionGlobalLogoutRemindParentFragment("name", true, false);
        // Reading through fromBundle checks that the action's argument keys match what the remind
        // fragment's arguments parse.
        LogoutRemindParentFragmentArgs args = LogoutRemindParentFragmentArgs.fromBundle(action.getArguments());
        assertEquals("name", args.getAcName());
        assertTrue(args.getNeedPd());
        assertEquals(false, args.getOldCloud());
    }
}
