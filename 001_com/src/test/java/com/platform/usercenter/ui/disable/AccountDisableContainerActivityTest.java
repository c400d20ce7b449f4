/*
 * Routes "/apk/account_disable" through ARouter and checks that the route starts
 * AccountDisableContainerActivity. It then launches that activity from the same intent and checks
 * that its fragment is present and its title text is shown. A tap on confirm must finish the
 * activity.
 */
package com.platform.usercenter.ui.disable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class AccountDisableContainerActivityTest {

    @Test
    public void theRoutedPageShowsTheDisabledAccountAndItsConfirmCloses() {
        Application app = RuntimeEnvironment.getApplication(); // the application's start has run ARouter.init
        ARouter.getInstance().build("/apk/account_disable").navigation(app);
        // Under Robolectric, navigation only records the start. The recorded intent is then
        // launched by hand through buildActivity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountDisableContainerActivity.class.getName(), started.getComponent().getClassName());

        try (ActivityController<AccountDisableContainerActivity> controller =
                     Robolectric.buildActivity(AccountDisableContainerActivity.class, started).setup()) {
            AccountDisableContainerActivity activity = controller.get();
            // Runs fragment work posted to the main looper, so the fragment lookup below can find
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.account_disable_fragment));
            // innerText gathers the text of the whole tree. The expected title is read from the
            // resource, so the check follows the current locale.
            assertTrue(ShadowView.innerText(activity.getWindow().getDecorView())
                    .contains(activity.getString(R.string.ac_string_userinfo_account_disable_title)));

            activity.findViewById(R.id.nbtn_confirm).performClick();
            // True immediately after the click, so the confirm handler finishes the activity
            // without waiting on the looper.
            assertTrue(activity.isFinishing());
        }
    }
}
