/*
 * Starts BootAccountLoginActivity without extras and checks that it stays open and lays out its
 * account field where it can be seen.
 */
package com.platform.usercenter.boot.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.ixlalor.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BootAccountLoginActivityTest {

    @Test
    public void opensTheSignInPage() {
        try (ActivityController<BootAccountLoginActivity> controller = Robolectric.buildActivity(BootAccountLoginActivity.class).setup()) {
            // Checked before idling, so the activity must not have finished itself during setup.
            assertFalse(controller.get().isFinishing());
            // Runs posted work such as fragment transactions, so the sign-in page is in place
            // before the field is looked up.
            ShadowLooper.idleMainLooper();
            // below the head (title and description), the page's account field is on the screen
            View account = controller.get().findViewById(R.id.account_login_username);
            // getGlobalVisibleRect returns true only when part of the view lies on screen, so a
            // field that is hidden or pushed off the screen fails.
            assertTrue(account != null && account.getGlobalVisibleRect(new Rect()));
        }
    }
}
