package com.platform.usercenter.user.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The credits history page asks the server for its address for the signed-in account; nobody is signed in here. */
@RunWith(RobolectricTestRunner.class)
public class BussnissPreLoadWebActivityTest {

    @Test
    public void theCreditsHistoryPageClosesWithANoticeWhenNobodyIsSignedIn() {
        // The token manager keeps an earlier test's sign-in: read it again from this test's empty database.
        app.component.ProviderRouter.InstanceHolder.instance.appContext = ApplicationProvider.getApplicationContext();
        com.platform.account.db.AcUserCenterDataBase.INSTANCE = null;
        com.platform.account.token.manager.AcTokenManager.getInstance().hasPrimaryToken();
        Intent intent = new Intent("com.veldatia.action.activity.credits.history");
        intent.setClass(ApplicationProvider.getApplicationContext(), BussnissPreLoadWebActivity.class);

        try (ActivityController<BussnissPreLoadWebActivity> controller = Robolectric.buildActivity(BussnissPreLoadWebActivity.class, intent)) {
            // The page sets its own toolbar as the action bar: it wants a theme without one.
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            BussnissPreLoadWebActivity page = controller.setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("v22.creditsPage", page.businessType);
            assertEquals("Not signed in", ShadowToast.getTextOfLatestToast());
            assertTrue(page.isFinishing());
        }
    }
}
