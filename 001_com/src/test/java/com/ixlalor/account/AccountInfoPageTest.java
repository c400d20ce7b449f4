/*
 * Exercises the account info page against the system AccountManager and, for its row actions, a
 * local AccountServer. The first two tests seed or leave empty the system account; the others
 * first sign in through the password page so that both the system account and the server bindings
 * exist. Rows that change the name or password ask for the password in a dialog, and
 * afterThePassword answers it and returns the screen started for result. Each test runs that
 * screen in its own controller and feeds its result back with receiveResult.
 */
package com.ixlalor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixlalor.account.ui.EnterPasswordActivity;
import com.ixlalor.account.user.CropImageUIActivity;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountInfoPageTest {
    /**
     * Stays null in tests that never sign in, which is why tearDown checks it.
     */
    private AccountServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheSignedInAccount() {
        // Only the system account is added, with no server, so the name shown comes from that
        // account alone.
        AccountManager.get(RuntimeEnvironment.getApplication())
                .addAccountExplicitly(new Account("alice", "com.ixlalor.account"), "pw", null);
        try (ActivityController<AccountInfoPage> controller = Robolectric.buildActivity(AccountInfoPage.class).setup()) {
            AccountInfoPage page = controller.get();
            assertEquals("alice", ((TextView) page.findViewById(R.id.account_info_name)).getText().toString());
        }
    }

    @Test
    public void closesWhenNoAccountIsSignedIn() {
        try (ActivityController<AccountInfoPage> controller = Robolectric.buildActivity(AccountInfoPage.class).setup()) {
            AccountInfoPage page = controller.get();
            // With no account of the type, the page finishes itself during setup.
            assertTrue(page.isFinishing());
        }
    }

    /** The launcher's password page (EnterPasswordActivity) signs "someone" in, storing the system account and its bindings. */
    private void signIn() throws Exception {
        // A fresh server on a free port each sign-in, stopped in tearDown.
        server = new AccountServer().start(0);
        // The phone, mail and password "secret1" here are the values later rows and prompts
        // expect.
        server.addAccount("someone", "13800138000", "someone@example.com", "secret1");
        Contants.BASE_URL = server.baseUrl();
        Contants.LOGIN_URL = server.baseUrl() + "passport/login";
        Contants.VERIFY_PASSWORD_URL = server.baseUrl() + "passport/pwd/verify";
        Contants.MODIFY_USER_NAME = server.baseUrl() + "passport/account/userName/modify";
        Contants.GET_ACCESS_TOKEN_URL = server.baseUrl() + "oauth/token";
        // The sign-in uses the mail address as the account.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EnterPasswordActivity.class).putExtra("account", "someone@example.com");
        try (ActivityController<EnterPasswordActivity> page = Robolectric.buildActivity(EnterPasswordActivity.class, start).setup()) {
            ((TextView) page.get().findViewById(R.id.account_enter_password_edit)).setText("secret1");
            page.get().findViewById(R.id.account_next_step_bt).performClick();
            // The password page finishing marks a completed sign-in; await returns false on
            // timeout, so this fails instead of hanging.
            assertTrue(OlderSignedIn.await(page.get()::isFinishing));
        }
        // (the screens that the sign-in went on to are not this test's)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The row's password prompt answered with the password: the intent of the page that the row opens with it. */
    private static Intent afterThePassword(AccountInfoPage page, int row) throws Exception {
        // Clicking a protected row shows the password prompt as the latest dialog.
        page.findViewById(row).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) prompt.findViewById(R.id.account_authorize_password)).setText("secret1");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The check against the server is not finished when the click returns, so wait until a
        // screen has been started for result.
        assertTrue(OlderSignedIn.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null));
        // Taken as a for-result start so the same intent can later be handed to receiveResult.
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        // The verified password is passed on to the next screen in its "password" extra.
        assertEquals("secret1", next.getStringExtra("password"));
        return next;
    }

    @Test
    public void theUserNameRowRenamesTheAccountAndShowsTheNewName() throws Exception {
        signIn();
        try (ActivityController<AccountInfoPage> controller = Robolectric.buildActivity(AccountInfoPage.class).setup()) {
            AccountInfoPage page = controller.get();
            Intent rename = afterThePassword(page, R.id.account_info_user_name);
            // The rename screen is built from exactly the intent the page started.
            try (ActivityController<AccountUserNameSetting> setting = Robolectric.buildActivity(AccountUserNameSetting.class, rename).setup()) {
                ((TextView) setting.get().findViewById(R.id.account_user_name_setting_edittext)).setText("ada");
                setting.get().findViewById(R.id.account_user_name_setting_button).performClick();
                assertTrue(OlderSignedIn.await(setting.get()::isFinishing));
                // Handing its result code and intent back lets the page refresh the shown name.
                shadowOf(page).receiveResult(rename, shadowOf(setting.get()).getResultCode(), shadowOf(setting.get()).getResultIntent());
            }
            assertEquals("ada", ((TextView) page.findViewById(R.id.account_info_name)).getText().toString());
            // The rename must reach both the page and the server.
            assertEquals("ada", server.account("someone@example.com").userName);
        }
    }

    @Test
    public void thePasswordRowChangesThePassword() throws Exception {
        signIn();
        try (ActivityController<AccountInfoPage> controller = Robolectric.buildActivity(AccountInfoPage.class).setup()) {
            Intent change = afterThePassword(controller.get(), R.id.account_info_password);
            try (ActivityController<AccountVerifyPassword> password = Robolectric.buildActivity(AccountVerifyPassword.class, change).setup()) {
                ((TextView) password.get().findViewById(R.id.account_verify_password_edittext)).setText("secret22");
                password.get().findViewById(R.id.account_verify_password_button).performClick();
                assertTrue(OlderSignedIn.await(password.get()::isFinishing));
            }
            // Only the server is checked here: it must now hold the new password.
            assertEquals("secret22", server.account("someone@example.com").password);
        }
    }

    @Test
    public void thePhotoRowShowsThePictureCropped() throws Exception {
        signIn();
        // the phone's shared storage, which the crop writes to, with the app's access to it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // (the picture's file as a new process names it, not on an earlier test's storage)
        ReflectionHelpers.setStaticField(com.ixlalor.account.user.UserPicUtils.class, "mFileTemp", null);
        try (ActivityController<AccountInfoPage> controller = Robolectric.buildActivity(AccountInfoPage.class).setup()) {
            AccountInfoPage page = controller.get();
            // The photo row first starts a gallery pick for result.
            page.findViewById(R.id.account_info_photo).performClick();
            Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // the gallery answers with a picture
            File picture = new File(page.getCacheDir(), "picture.png");
            // A real 400x400 PNG is written into the cache so the crop screen has an actual file
            // to decode.
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(page).receiveResult(pick, AccountInfoPage.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // The pick's answer makes the page start the crop screen for result.
            Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(CropImageUIActivity.class.getName(), crop.getComponent().getClassName());
            try (ActivityController<CropImageUIActivity> cropping = Robolectric.buildActivity(CropImageUIActivity.class, crop).setup()) {
                // The bitmap is loaded in the background, so wait until the crop screen holds it.
                assertTrue(OlderSignedIn.await(() -> cropping.get().mBitmap != null));
                // The confirm control is found by its text, the platform's OK string.
                OlderSignedIn.findText(cropping.get().getWindow().getDecorView(), page.getString(android.R.string.ok)).performClick();
                assertTrue(cropping.get().isFinishing());
                // Returning the crop result lets the page set the picture.
                shadowOf(page).receiveResult(crop, shadowOf(cropping.get()).getResultCode(), shadowOf(cropping.get()).getResultIntent());
            }
            // A BitmapDrawable shows a decoded bitmap replaced the row's image.
            assertTrue(((ImageView) page.findViewById(R.id.account_info_photo)).getDrawable() instanceof BitmapDrawable);
        }
    }

    @Test
    public void thePhoneAndEmailRowsVerifyTheBoundAddressesToChangeThem() throws Exception {
        signIn();
        try (ActivityController<AccountInfoPage> controller = Robolectric.buildActivity(AccountInfoPage.class).setup()) {
            AccountInfoPage page = controller.get();
            // Phone and email rows start the auth page directly, not for result, each with the
            // bound address from signIn.
            page.findViewById(R.id.account_info_phone).performClick();
            Intent phone = shadowOf(page).getNextStartedActivity();
            assertEquals(AccountAuthPage.class.getName(), phone.getComponent().getClassName());
            assertEquals("13800138000", phone.getStringExtra("account"));
            // Phone uses action type 1; email below uses 3.
            assertEquals(1, phone.getIntExtra("action_type", 0));
            page.findViewById(R.id.account_info_email).performClick();
            Intent email = shadowOf(page).getNextStartedActivity();
            assertEquals("someone@example.com", email.getStringExtra("account"));
            assertEquals(3, email.getIntExtra("action_type", 0));
        }
    }
}
