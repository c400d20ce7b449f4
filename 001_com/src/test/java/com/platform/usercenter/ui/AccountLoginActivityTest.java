package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.provider.StorageProvider;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountUserNameEditText;
import com.platform.usercenter.widget.VerificationCodeInputView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The older version's sign-in screen (route "/account/login", as AccountDeepLinkActivity opens it) against the
 * account server stand-in: password sign-in (dl_name "/account/login/password_login") and code sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountLoginActivityTest {
    private static OlderStandin standin;

    @BeforeClass
    public static void startServer() throws Exception {
        // before the application starts: its network component reads uc.server.url once
        standin = new OlderStandin();
        // an earlier test class's Application built HtClient's network component (and the components holding it)
        // for its own server address: drop them, so this test's Application builds them for the stand-in
        com.platform.usercenter.components.HtClient.tearDown();
        ReflectionHelpers.setStaticField(com.platform.usercenter.inject.CoreInject.class, "instance", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "mHasInit", false);
        // callers an earlier test stored by task id (a task id this test's activities may get again)
        com.platform.usercenter.account.util.GlobalReqPackageManager.getInstance().clearReqPackage();
    }

    @AfterClass
    public static void stopServer() {
        standin.stop();
    }

    /** Each job starts signed out: the signed-in account is dropped from the store, as a sign-out does. */
    @After
    public void dropTheSignedInAccount() throws InterruptedException {
        StorageProvider storage = storage();
        String ssoid = storage.getSSOID();
        if (ssoid != null) {
            storage.getMStorage().deleteAccountById(ssoid);
            for (int i = 0; i < 10 && storage.checkHasAccount(); i++) {
                idle();
            }
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static <T extends View> T find(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            if (f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().findViewById(id) != null) {
                return ((DialogFragment) f).getDialog().findViewById(id);
            }
            T child = find(f.getChildFragmentManager(), id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The sheets' onDestroyView calls dismiss(), which fails once the activity is stopped: close them first. */
    private static void closeSheets(FragmentManager fm) throws InterruptedException {
        for (Fragment f : fm.getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
        idle();
    }

    private static StorageProvider storage() {
        return (StorageProvider) ARouter.getInstance().navigation(IAccountCoreProvider.class);
    }

    /** Waits (up to 10 s) for the sign-in's answer to be stored; gives the stored account's ssoid. */
    private static String signedIn() throws InterruptedException {
        for (int i = 0; i < 10 && !storage().checkHasAccount(); i++) {
            idle();
        }
        return storage().getSSOID();
    }

    private static Intent route(String dlName) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AccountLoginActivity.class);
        return dlName == null ? intent : intent.putExtra("dl_name", dlName);
    }

    @Test
    public void signsInWithAccountAndPassword() throws Exception {
        try (ActivityController<AccountLoginActivity> controller =
                     Robolectric.buildActivity(AccountLoginActivity.class, route("/account/login/password_login")).setup()) {
            idle();
            FragmentManager fm = controller.get().getSupportFragmentManager();
            AccountUserNameEditText name = find(fm, R.id.account_login_username);
            AccountPassWordEditText password = find(fm, R.id.account_login_password_edit);
            name.getUsernameEdit().setText("13800138000");
            password.getPasswordEdit().setText(OlderStandin.PASSWORD);
            find(fm, R.id.cb_account_privacy).performClick();
            find(fm, R.id.account_login_business_btn).performClick();
            assertEquals(standin.account.openId, signedIn());
            closeSheets(fm);
        }
    }

    @Test
    public void signsInWithACodeSentToThePhone() throws Exception {
        try (ActivityController<AccountLoginActivity> controller =
                     Robolectric.buildActivity(AccountLoginActivity.class, route(null)).setup()) {
            idle();
            FragmentManager fm = controller.get().getSupportFragmentManager();
            AccountUserNameEditText name = find(fm, R.id.account_login_username_edit);
            name.getUsernameEdit().setText("13800138000");
            find(fm, R.id.cb_account_privacy).performClick();
            find(fm, R.id.account_login_business_btn).performClick();
            idle();
            idle();
            assertTrue(standin.server.lastCode("13800138000") != null);
            VerificationCodeInputView code = find(fm, R.id.verifyCode_et);
            assertNotNull(code);
            code.getEditText().setText(standin.server.lastCode("13800138000"));
            assertEquals(standin.account.openId, signedIn());
            closeSheets(fm);
        }
    }
}
