/*
 * Signs in, then gives the server an agreement page and a settings entry pointing at it. It opens
 * AccountAppSettingActivity, clicks the entry's row and expects an activity to be started with
 * that page as its url extra. OlderSignedIn.await must return true for each awaited condition, and
 * OlderSignedIn.findText locates the entry's text in the window.
 */
package com.platform.account.settings.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** An app settings entry for an agreement that is no longer current opens the agreement's page (uc/v1/agreement/get-url). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountAppSettingAgreementTest {
    private NewerStandin standin;
    private ActivityController<AccountAppSettingActivity> controller;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // controller stays null if the test failed before building the activity.
            controller.pause().stop().destroy();
        }
        standin.stop();
    }

    @Test
    public void theOutdatedAgreementsEntryOpensItsPage() throws Exception {
        // The page is on the server's own base URL, so the started intent's extra can be compared
        // exactly.
        String page = standin.server.baseUrl() + "agreement/user";
        standin.server.putAgreement("userAgreement", "User agreement", page);
        // The entry refers to the agreement by the userAgreement key given to putAgreement; the
        // two numbers are passed as they stand.
        standin.server.addAgreementSettingEntry(0, 7, "Earlier user agreement", "userAgreement");
        controller = Robolectric.buildActivity(AccountAppSettingActivity.class).setup();
        AccountAppSettingActivity activity = controller.get();
        View window = activity.getWindow().getDecorView();
        assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(window, "Earlier user agreement") != null));
        View row = OlderSignedIn.findText(window, "Earlier user agreement");
        // Climbs from the text view to the RecyclerView's direct child, which is the row that
        // takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Each check pops the next started intent, so an intent without the page's url is dropped
        // and the next check reads the one after it.
        assertTrue(OlderSignedIn.await(() -> {
            Intent shown = shadowOf(activity).getNextStartedActivity();
            return shown != null && page.equals(shown.getStringExtra("url"));
        }));
    }
}
