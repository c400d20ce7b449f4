package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;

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
import org.robolectric.util.ReflectionHelpers;

import app.redpoint.RedPointManager;

/**
 * The security advice page that the Settings entry's security guide opens lists the signed-in account's suggestions
 * (uc/v1/security-boot/list): 13800138000 of the newer stand-in has no mail address and no passkey.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcUserSettingSafeInsideActivityTest {
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        // the one-per-process red point manager keeps the service of an earlier test's server address
        ReflectionHelpers.setField(RedPointManager.InstanceHolder.INSTANCE, "redPointCache", new cache.RedPointCache());
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void thePageListsTheAccountsSecuritySuggestions() throws Exception {
        try (ActivityController<AcUserSettingSafeInsideActivity> page = Robolectric.buildActivity(AcUserSettingSafeInsideActivity.class).setup()) {
            View root = page.get().getWindow().getDecorView();
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(root, "Add a mail address") != null
                    && OlderSignedIn.findText(root, "Create a passkey") != null));
        }
    }
}
