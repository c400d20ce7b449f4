package com.platform.usercenter.user.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The credits history page (its action, from another app) asks the server for its address for the signed-in account; nobody is signed in here. */
@RunWith(RobolectricTestRunner.class)
public class BussnissPreLoadWebActivityTest {

    @Test
    public void theCreditsHistoryPageClosesWithANoticeWhenNobodyIsSignedIn() {
        // The token manager keeps an earlier test's sign-in: read it again from this test's empty database.
        host.NewProcessState.ownSignInStore(ApplicationProvider.getApplicationContext());
        com.platform.account.token.manager.AcTokenManager.getInstance().hasPrimaryToken();
        // the action as another app sends it: the package manager finds the exported page
        Intent intent = new Intent("com.veldatia.action.activity.credits.history");
        ActivityInfo found = ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertEquals(BussnissPreLoadWebActivity.class.getName(), found.name);
        assertTrue(found.exported);

        try (ActivityController<BussnissPreLoadWebActivity> controller = Robolectric.buildActivity(BussnissPreLoadWebActivity.class, intent)) {
            BussnissPreLoadWebActivity page = controller.setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("v22.creditsPage", page.businessType);
            assertEquals("Not signed in", ShadowToast.getTextOfLatestToast());
            assertTrue(page.isFinishing());
        }
    }
}
