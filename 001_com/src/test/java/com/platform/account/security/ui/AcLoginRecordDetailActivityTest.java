/*
 * Signs in through NewerStandin, then starts the login-record detail activity with an empty extras
 * bundle. It checks that the modify-password button shows the set-login-password title string.
 */
package com.platform.account.security.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcLoginRecordDetailActivityTest {

    @Test
    public void opensWithTheModifyPasswordButton() throws Exception {
        // the page is opened signed in (its button reads the account's user info)
        NewerStandin standin = new NewerStandin();
        // check starts the process whose id both validate and finish take; finish completes before
        // the activity is built.
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        // Without extras the screen closes before its layout; the route starts it with a (here empty) bundle.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AcLoginRecordDetailActivity.class)
                .putExtras(new Bundle());
        // try-with-resources closes the controller when the block ends, and the finally still
        // stops the server afterwards, even on failure.
        try (ActivityController<AcLoginRecordDetailActivity> controller = Robolectric.buildActivity(AcLoginRecordDetailActivity.class, intent).setup()) {
            COUIButton button = controller.get().findViewById(R.id.btn_modify_password);
            // Compares against the resource string itself rather than fixed text.
            assertEquals(controller.get().getString(R.string.ac_string_userinfo_activity_set_loginpwd_title), button.getText().toString());
        } finally {
            standin.stop();
        }
    }
}
