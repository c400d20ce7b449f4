/*
 * Checks that the ARouter path "/third_login/third_one_key_fragment", built with the half-login
 * extras, yields an OneKeyAuthFragment. It also checks that the fragment can be added to a plain
 * AppCompatActivity. The screens' injector is set up first, as the comment in the test notes.
 */
package com.platform.usercenter.ui.third;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.core.di.component.AccountUiInject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OneKeyAuthFragmentTest {

    @Test
    public void routeFragmentOpensInTheHalfLoginScreen() {
        // The sign-in screens that host it set up the screens' injector first.
        AccountInject.getInstance().getClientComponent().provideAccountCoreComponentFactory().create().injectComponent(AccountUiInject.getInstance());
        // As HalfOneKeyFragment builds it.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/third_login/third_one_key_fragment")
                .withBoolean("from_half_login", true)
                .withString("from_half_login_ui_type", "one_key_login_register")
                .navigation();
        // A bare AppCompatActivity is enough as host; the fragment goes into android.R.id.content.
        try (ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup()) {
            // commitNow runs the transaction at once, so the fragment's creation happens here, and
            // isAdded is already true on the next lines.
            controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            assertTrue(fragment instanceof OneKeyAuthFragment);
            assertTrue(fragment.isAdded());
        }
    }
}
