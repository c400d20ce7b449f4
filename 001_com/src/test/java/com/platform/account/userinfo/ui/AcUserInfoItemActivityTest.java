/*
 * Drives AcUserInfoItemActivity's edit dialogs under Robolectric against standin.server, with the
 * phone account signed in during setUp. Each test may seed a field on the server-side account,
 * open the activity with a tag and an argument, act on the dialog, then poll until the server's
 * account shows the new value. open() stores the activity controller in a field so that tearDown
 * can shut the activity down before standin.stop(). The update requests finish on other threads,
 * so await() lets their main-looper callbacks run between checks.
 */
package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.edittext.COUIInputView;
import com.ixlalor.account.R;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.function.BooleanSupplier;

import account.userinfo.manager.AcUserInfoManager;
import standin.AccountServer;

/**
 * The profile page's edit dialogs (AcUserInfoItemActivity, opened as UserInfoSettingEntranceFragment.openUserInfoItem
 * opens it, with the account's current value fetched from the stand-in): a gender pick, the birthday shown saved, a
 * full name and a nickname are stored on the account (uc/v1/user-info/update-*).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcUserInfoItemActivityTest {
    private NewerStandin standin;
    /**
     * The server-side record of the signed-in phone account. Tests write it before a fetch to
     * choose what the device sees, and read it afterwards, because the update calls change it.
     */
    private AccountServer.Account account;
    /**
     * Set only by open(). It stays null when a test fails before opening, which is why tearDown
     * checks it.
     */
    private ActivityController<AcUserInfoItemActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The sign-in runs in three steps. check() starts a process, validate() with the password
        // returns a ticket, and finish() completes it. After that, requests run as the
        // NewerStandin.PHONE account.
        standin = new NewerStandin();
        account = standin.server.account(NewerStandin.PHONE);
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
    }

    @After
    public void tearDown() {
        // The activity is paused, stopped and destroyed before the server stops, so its lifecycle
        // callbacks still find the server running.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        standin.stop();
    }

    /**
     * Polls up to 200 times, sleeping 25 ms each time, for about 5 s in all. A timeout returns
     * without failing, so every caller asserts the condition again afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Robolectric runs posted main-looper tasks only when the test idles the looper.
            // Callbacks from finished requests therefore run here, between sleeps.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The account's info as the profile page has it (fetched and kept on the device). */
    private AcUserInfo userInfo() {
        // The fetch must succeed and come first, because queryUserInfo reads the copy that the
        // fetch stored on the device.
        assertTrue(AcUserInfoManager.requestUserInfo("usercenter", standin.source).isSuccess());
        return AcUserInfoManager.queryUserInfo();
    }

    /** Opens the item's dialog as openUserInfoItem does: the tag and its one argument. */
    private AlertDialog open(String tag, String argument) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcUserInfoItemActivity.class)
                .putExtra("open_userinfo_item_tag", tag)
                .putExtra("open_userinfo_item_argument", argument);
        // setup() takes the activity to resumed. Idling then lets the dialog fragment's
        // transaction commit, so findFragmentByTag finds it.
        controller = Robolectric.buildActivity(AcUserInfoItemActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes that the fragment under the tag is a DialogFragment whose dialog is an
        // AlertDialog. If no fragment has that tag, this throws a NullPointerException.
        return (AlertDialog) ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void theAccountsGenderIsCheckedAndAnotherPickIsStored() throws Exception {
        // As this test checks, "0" shows the female button checked, and a male pick stores "1".
        account.sex = "0";
        AlertDialog dialog = open("ModifyGenderFragment", userInfo().getSex());
        assertTrue(((RadioButton) dialog.findViewById(R.id.userinfo_select_gender_female)).isChecked());
        dialog.findViewById(R.id.userinfo_select_gender_male).performClick();
        // The pick sends its update without a confirm button, so the test polls the server rather
        // than asserting at once.
        await(() -> "1".equals(account.sex));
        assertEquals("1", account.sex);
    }

    @Test
    public void theBirthdayShownIsSaved() throws Exception {
        account.birthday = "1985-03-02";
        AlertDialog dialog = open("ModifyBirthdayFragment", userInfo().getBirthday());
        // The value is cleared after the dialog has read it. The later non-empty check then proves
        // that the positive button sent the shown date, rather than finding the old value still in
        // place.
        account.birthday = "";
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !account.birthday.isEmpty());
        assertEquals("1985-03-02", account.birthday);
    }

    @Test
    public void cancellingTheBirthdayClosesTheScreen() {
        // Takes no fetch. The date is passed directly as the argument.
        AlertDialog dialog = open("ModifyBirthdayFragment", "1985-03-02");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal's finish() run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aLockedNicknameWithoutARuleShowsNoNull() {
        // The argument is JSON with allowUpdate false and a nextDateMsg but no rule field. The
        // expected message is a newline followed by "May 1", so the missing rule must add empty
        // text, not the word "null".
        AlertDialog dialog = open("ModifyNickNameFragment", "{\"allowUpdate\":false,\"nextDateMsg\":\"May 1\"}");
        assertEquals("\nMay 1", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aFullNameIsStored() throws Exception {
        // Called only so that the account's info is fetched and stored on the device before the
        // dialog opens. The returned value is ignored.
        userInfo();
        AlertDialog dialog = open("ModifyFullNameFragment", "");
        ((COUIInputView) dialog.findViewById(R.id.input_first)).getEditText().setText("Ada");
        ((COUIInputView) dialog.findViewById(R.id.input_last)).getEditText().setText("Lovelace");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the last name and then asserts both names, so a stored first name with a
        // missing last name still fails.
        await(() -> "Lovelace".equals(account.lastName));
        assertEquals("Ada", account.firstName);
        assertEquals("Lovelace", account.lastName);
    }

    @Test
    public void aNicknameIsStored() throws Exception {
        userInfo();
        AlertDialog dialog = open("ModifyNickNameFragment", "");
        ((COUIInputView) dialog.findViewById(R.id.ac_nx_input)).getEditText().setText("ada");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog sends the nickname on the positive button, and the server's userName is
        // polled until it matches.
        await(() -> "ada".equals(account.userName));
        assertEquals("ada", account.userName);
    }

    @Test
    public void aDigitsOnlyNicknameKeepsTheDialogOpen() {
        // No fetch and no await are needed. A digits-only name is expected to be rejected on the
        // device before any request is sent.
        AlertDialog dialog = open("ModifyNickNameFragment", "");
        ((COUIInputView) dialog.findViewById(R.id.ac_nx_input)).getEditText().setText("12345");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // Besides the dialog still showing, the activity must not be finishing, which a successful
        // save would cause.
        assertFalse(controller.get().isFinishing());
    }
}
