/*
 * Checks under Robolectric that the router resolves two paths in the running application: an
 * activity route starts its screen from the application context, and a fragment route returns a
 * new androidx Fragment carrying the builder's string as an argument.
 */
package com.alibaba.android.arouter.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.ui.AccountLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ARouterNavigationTest {

    @Test
    public void anActivityRouteStartsItsScreenAndAFragmentRouteGivesTheAndroidxFragmentWithItsArguments() {
        Application app = RuntimeEnvironment.getApplication(); // the application's start has run ARouter.init

        // Robolectric does not launch the activity, so the intent that the router started is read
        // back from the shadow application's queue.
        ARouter.getInstance().build("/account/login").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), started.getComponent().getClassName());

        // For a fragment route, navigation returns the instance instead of starting anything, and
        // the "from" extra ends up in the fragment's arguments.
        Object fragment = ARouter.getInstance().build("/third_login/third_fragment").withString("from", "test").navigation(app);
        assertTrue(fragment instanceof Fragment);
        assertEquals("test", ((Fragment) fragment).getArguments().getString("from"));
    }
}
