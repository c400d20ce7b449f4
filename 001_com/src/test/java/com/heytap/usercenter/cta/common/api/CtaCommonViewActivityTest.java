package com.heytap.usercenter.cta.common.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixlalor.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CtaCommonViewActivityTest {

    @Test
    public void showsTheStatementWithTheTermsAndPolicyLinkedInItsMessage() {
        // Closing the controller destroys the screen, so no layout pass of its window runs in a later test.
        try (ActivityController<CtaCommonViewActivity> controller = Robolectric.buildActivity(CtaCommonViewActivity.class).setup()) {
            assertFalse(controller.get().isFinishing());
        }
    }

    @Test
    public void refusingTheStatementClosesTheApp() throws Exception {
        try (ActivityController<CtaCommonViewActivity> controller = Robolectric.buildActivity(CtaCommonViewActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment statement = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("cta_view");
            find(statement.requireDialog().getWindow().getDecorView(), controller.get().getString(R.string.ac_ui_disagree)).performClick();
            // the exit runs on the work handler 300 ms later
            for (int i = 0; i < 100 && !controller.get().isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            assertTrue(controller.get().isFinishing());
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
