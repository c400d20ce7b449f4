/*
 * Robolectric tests of the statement screen CtaCommonViewActivity. Agreeing through its allow
 * button saves the intent's account id into the cta_account_id_set preference and finishes the
 * screen; disagreeing finishes it after a delay. Views are found by their text with
 * OlderSignedIn.findText, and the delayed finish is polled with OlderSignedIn.await.
 */
package com.heytap.usercenter.cta.common.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.cta.R;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CtaCommonViewActivityTest {

    @Test
    public void agreeingToTheStatementRecordsTheAccountAndCloses() {
        // BaseApp.mContext is set first because the test reads strings and preferences through it.
        BaseApp.mContext = ApplicationProvider.getApplicationContext();
        // encryptAccountId carries the id that the agree path must record.
        Intent intent = new Intent(BaseApp.mContext, CtaCommonViewActivity.class).putExtra("encryptAccountId", "acc-1");
        // Closing the controller destroys the screen, so no layout pass of its window runs in a later test.
        try (ActivityController<CtaCommonViewActivity> controller = Robolectric.buildActivity(CtaCommonViewActivity.class, intent).setup()) {
            // Idles the main looper so the statement dialog has been shown before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // The allow button is found by its string inside the window of the most recently shown
            // dialog.
            View allow = OlderSignedIn.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    BaseApp.mContext.getString(R.string.need_perssion_dialog_allow));
            allow.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(controller.get().isFinishing());
            // The stored set is read back with an empty default, so a missing entry reads as an
            // empty set and fails the check.
            Set<?> accounts = BsSpHelper.getSpValue(BaseApp.mContext, "cta_account_id_set", new HashSet<String>(), Set.class);
            assertTrue(accounts.contains("acc-1"));
        }
    }

    @Test
    public void refusingTheStatementClosesTheApp() throws Exception {
        try (ActivityController<CtaCommonViewActivity> controller = Robolectric.buildActivity(CtaCommonViewActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            // The statement here is the dialog fragment tagged cta_view, and its dialog window
            // holds the disagree text.
            DialogFragment statement = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("cta_view");
            TextView disagree = OlderSignedIn.findText(statement.requireDialog().getWindow().getDecorView(), controller.get().getString(com.ixlalor.account.R.string.ac_ui_disagree));
            // A nonzero alpha shows that the disagree text is drawn visibly rather than
            // transparent.
            assertTrue(Color.alpha(disagree.getCurrentTextColor()) > 0);
            disagree.performClick();
            // the exit runs on the work handler 300 ms later
            assertTrue(OlderSignedIn.await(() -> controller.get().isFinishing()));
        }
    }
}
