package com.platform.usercenter.account.presentation.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.garberex.appcompat.preference.COUIInputPreference;
import com.platform.account.sign.login.NewerStandin;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.tools.algorithm.HmacHelper;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdAfterScreenLockTest;
import com.platform.usercenter.ui.modifypwd.ModifyPwdFragment;
import com.platform.usercenter.ultro.UltroConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The sign-out sheet (/account/logout) on a device whose find-phone app is on (it answers no question in time, so the
 * sheet asks for the password): its "Forgot password" without a screen lock opens the password reset page (op
 * 3000034, findPassword); with one, the system's check passed opens the password page with the check's tokens, whose
 * new password, with only the newer sign-in, is set.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutDialogForgotPasswordTest {
    @Test
    public void forgotPasswordOpensTheResetPageOrAfterTheScreenLockThePasswordPage() throws Exception {
        String olderServer = System.getProperty("uc.server.url");
        NewerStandin newer = NewerStandin.signedInBesideEmptyOlderTables();
        try {
            olderClientsFor(newer.server.baseUrl());
            newer.server.putOwnBusinessPage("findPassword");
            Application app = ApplicationProvider.getApplicationContext();
            shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
            host.FindPhoneApp.install(app);
            Intent intent = new Intent(app, LogoutDialogActivity.class)
                    .putExtra("activity_extra_key_username", NewDBHandlerHelper.getDefaultAccount().accountName)
                    .putExtra("packageTag", HmacHelper.hmacSign("", UltroConstants.ULTRO));
            try (ActivityController<LogoutDialogActivity> page = Robolectric.buildActivity(LogoutDialogActivity.class, intent).setup()) {
                Activity sheet = page.get();
                View[] forgot = new View[1];
                assertTrue(OlderSignedIn.await(() -> ShadowDialog.getLatestDialog() != null && (forgot[0] = OlderSignedIn.findText(
                        ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Forgot password")) != null));
                forgot[0].performClick();
                assertTrue(OlderSignedIn.await(() -> shadowOf(sheet).peekNextStartedActivity() != null));
                Intent reset = shadowOf(sheet).getNextStartedActivity();
                assertEquals(UcLoadingWebActivity.class.getName(), reset.getComponent().getClassName());
                assertTrue(reset.getStringExtra("extra_url").startsWith(newer.server.baseUrl() + "page/findPassword"));

                // with a screen lock (bound to the account), its check passed opens the password page
                newer.server.account(NewerStandin.PHONE).screenPassBound = true;
                shadowOf(sheet.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
                forgot[0].performClick();
                assertTrue(OlderSignedIn.await(() -> shadowOf(sheet).peekNextStartedActivity() != null));
                Intent check = shadowOf(sheet).getNextStartedActivity();
                assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, check.getAction());
                shadowOf(sheet).receiveResult(check, Activity.RESULT_OK, null);
                Intent password = shadowOf(sheet).getNextStartedActivity();
                assertEquals(ModifyPwdActivity.class.getName(), password.getComponent().getClassName());
                assertFalse(password.getStringExtra("processToken").isEmpty());
                // which, with only the newer sign-in, changes the password with that sign-in's token
                try (ActivityController<ModifyPwdActivity> screen = Robolectric.buildActivity(ModifyPwdActivity.class, password).setup()) {
                    ModifyPwdFragment.ModifyPwdPreferenceFragment[] form = new ModifyPwdFragment.ModifyPwdPreferenceFragment[1];
                    assertTrue(OlderSignedIn.await(() -> (form[0] = ModifyPwdAfterScreenLockTest.form(screen.get().getSupportFragmentManager())) != null));
                    ((COUIInputPreference) form[0].findPreference("new_pwd")).c().setText("secret9");
                    ((COUIInputPreference) form[0].findPreference("again_pwd")).c().setText("secret9");
                    ModifyPwdAfterScreenLockTest.save(form[0]);
                    assertTrue(OlderSignedIn.await(() -> "secret9".equals(newer.server.account(NewerStandin.PHONE).password)));
                }
            }
        } finally {
            newer.stop();
            System.setProperty("uc.server.url", olderServer);
            olderClientsFor(null);
        }
    }

    /**
     * The older screens' clients and providers (the password page's) for the stand-in's address, as the Application
     * builds them (HtClient's network, read once, built for the address before it), on this test's older store (the
     * Room singletons keep an earlier test's, and the account it signed in there); null: built again by the next
     * Application.
     */
    private static void olderClientsFor(String serverUrl) throws Exception {
        HtClient.tearDown();
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "providers")).clear();
        ReflectionHelpers.setStaticField(com.platform.usercenter.account.storage.db.CoreDataBase.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.account.storage.db.UserCenterDataBase.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.account.storage.AccountStorage.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.inject.CoreInject.class, "instance", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "mHasInit", false);
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "sClientComponent", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.UserInfoInject.class, "INSTANCE", null);
        if (serverUrl != null) {
            HtClient.get().init(new HtClientConfig.Builder(ApplicationProvider.getApplicationContext()).serverUrl(serverUrl).staticUrl(serverUrl).create());
        }
    }
}
