/*
 * Covers the name-change activity with an OlderSignedIn account: each test signs in, opens
 * ModifyNameActivity and waits for the dialog hosted in a child fragment. Saving a new nickname
 * must change the server account's userName, finish the screen and show the success toast. With
 * both tokens expired, the save must instead start UserCenterContainerActivity with request type
 * 48059 and leave the name unchanged, and once that container finishes the stored secondary token
 * must be signed in again. Cancel closes the screen, and the full-name deep link routes here with
 * its full-name dialog.
 */
package com.platform.usercenter.ui.modifyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.garberex.appcompat.edittext.COUIInputView;
import com.platform.usercenter.account.push.AccountInfoHelper;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.deeplink.AccountDeepLinkActivity;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The nickname page (route /user_info/modify/nickname with from_tag modify_nick_name, as AccountDeepLinkActivity
 * opens it): its dialog shows the vendor style's input, filled with the account's name; the name saved there is
 * changed on the server (api/v5.0/update-user-name) and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModifyNameActivityTest {
    /**
     * Shared server and account for the class; each test calls signIn at its start.
     */
    private static OlderSignedIn signedIn;
    /**
     * JUnit makes a fresh instance per test, so this starts null and close skips it if a test
     * failed before building a screen.
     */
    private ActivityController<ModifyNameActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Looks one level down, since the activity's fragments host the dialog fragment in their child
     * managers. Returns the first child dialog fragment's live dialog as an AlertDialog, or null
     * until one is shown.
     */
    private AlertDialog shownDialog() {
        for (Fragment host : controller.get().getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    return (AlertDialog) ((DialogFragment) f).getDialog();
                }
            }
        }
        return null;
    }

    @Test
    public void theNameSavedInItsDialogIsChanged() throws Exception {
        signedIn.signIn();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ModifyNameActivity.class)
                .putExtra("from_tag", "modify_nick_name");
        controller = Robolectric.buildActivity(ModifyNameActivity.class, intent).setup();
        // The dialog appears only after setup returns, so it is polled for.
        assertTrue(OlderSignedIn.await(() -> shownDialog() != null));
        COUIInputView input = shownDialog().findViewById(R.id.ac_nx_input);
        assertNotNull(input);
        // the account's current name is filled in once its profile is read
        assertTrue(OlderSignedIn.await(() -> "someone".contentEquals(input.getEditText().getText())));
        input.getEditText().setText("someone2");
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server account's name is the proof that the change request reached the server.
        assertTrue(OlderSignedIn.await(() -> "someone2".equals(signedIn.standin.account.userName)));
        assertTrue(OlderSignedIn.await(() -> controller.get().isFinishing()));
        // Checked after the screen finishes, so the toast has been posted.
        assertEquals(controller.get().getString(R.string.ac_userinfo_tips_user_modify_profile_success),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * The account's token expired on the server: the name saved is refused as signed out, which the older screen takes
     * as an expired token and opens the sign-in container (request type 48059), which refreshes the tokens
     * (api/token/all/refresh) and closes: the app's token is signed in again.
     */
    @Test
    public void anExpiredTokenIsRefreshedByTheSignInContainer() throws Exception {
        signedIn.signIn();
        // Waits for the sign-in to be stored, since the tokens to expire are read from the stored
        // row.
        assertTrue(OlderSignedIn.await(() -> AccountInfoHelper.getAccountInfo() != null));
        AccountAndSecondaryToken stored = AccountInfoHelper.getAccountInfo();
        // Both the primary and the secondary token are expired, so the server accepts no stored
        // token.
        signedIn.standin.server.expireToken(stored.getAccountInfo().getPrimaryToken());
        signedIn.standin.server.expireToken(stored.getSecondaryTokenInfo().getSecondaryToken());
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ModifyNameActivity.class)
                .putExtra("from_tag", "modify_nick_name");
        controller = Robolectric.buildActivity(ModifyNameActivity.class, intent).setup();
        assertTrue(OlderSignedIn.await(() -> shownDialog() != null));
        COUIInputView input = shownDialog().findViewById(R.id.ac_nx_input);
        String name = signedIn.standin.account.userName;
        input.getEditText().setText(name + "3");
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Application app = ApplicationProvider.getApplicationContext();
        // The container is recorded on the application's shadow, not the activity's; peek waits
        // without consuming the intent that the next line takes.
        assertTrue(OlderSignedIn.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCenterContainerActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(48059, signIn.getIntExtra(UserCenterContainerActivity.EXTRA_REQUEST_TYPE_KEY, 0));
        // The refused save left the server's name as it was.
        assertEquals(name, signedIn.standin.account.userName);

        // The container is built from the captured intent, and its finishing marks the refresh as
        // done.
        try (ActivityController<UserCenterContainerActivity> container = Robolectric.buildActivity(UserCenterContainerActivity.class, signIn).setup()) {
            assertTrue(OlderSignedIn.await(() -> container.get().isFinishing()));
        }
        // The stored secondary token is reread on each poll, since the refresh replaces it, and
        // the server must accept the new one.
        assertTrue(OlderSignedIn.await(() -> signedIn.standin.server.signedIn(AccountInfoHelper.getAccountInfo().getSecondaryTokenInfo().getSecondaryToken())));
    }

    @Test
    public void cancelClosesTheScreen() throws Exception {
        signedIn.signIn();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ModifyNameActivity.class)
                .putExtra("from_tag", "modify_nick_name");
        controller = Robolectric.buildActivity(ModifyNameActivity.class, intent).setup();
        assertTrue(OlderSignedIn.await(() -> shownDialog() != null));
        shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(OlderSignedIn.await(() -> controller.get().isFinishing()));
    }

    /** The full-name link (account://platform.usercenter.com/acModifyFullName): its route opens this screen's full-name dialog. */
    @Test
    public void theFullNameLinkOpensTheFullNamePage() throws Exception {
        signedIn.signIn();
        Application app = ApplicationProvider.getApplicationContext();
        // Building the deep link activity with the link is enough for it to start the next screen,
        // which is captured from the application's shadow.
        Robolectric.buildActivity(AccountDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("account://platform.usercenter.com/acModifyFullName"))).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ModifyNameActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(ModifyNameActivity.class, opened).setup();
        // its dialog: the full name's title and the first name's input
        assertTrue(OlderSignedIn.await(() -> shownDialog() != null));
        String title = controller.get().getString(R.string.ac_userinfo_activity_show_user_profile_usertab_real_name);
        // findText searches the dialog window's views for the full-name title string.
        assertNotNull(OlderSignedIn.findText(shownDialog().getWindow().getDecorView(), title));
        // The first-name input, with the screen still open, shows the full-name dialog is waiting
        // for input.
        assertNotNull(shownDialog().findViewById(R.id.input_first));
        assertFalse(controller.get().isFinishing());
    }
}
