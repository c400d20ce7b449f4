/*
 * Drives AccountLoginActivity and the screens reached after signing in, under Robolectric, against
 * one OlderStandin server that lives for the whole class. Before each test the stored callers and
 * both Room databases are cleared, and the databases are cleared again after it. Each test types
 * into views found by walking the fragment managers (find), clicks buttons, then polls with idle()
 * until the database, the server's records or the started intents show the outcome. The
 * name-change and sign-out tests first run signInWithPassword, so those two depend on the password
 * sign-in still working.
 */
package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garberex.appcompat.edittext.COUIInputView;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.apk.NavLogoutDirections;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.dao.AccountDao;
import com.platform.usercenter.account.storage.db.CoreDataBase;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.data.LogoutUserInfoBean;
import com.platform.usercenter.provider.StorageProvider;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.ui.logout.CloudLogoutActivity;
import com.platform.usercenter.ui.logout.LogoutDialogActivity;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountUserNameEditText;
import com.platform.usercenter.widget.VerificationCodeInputView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The older version's sign-in screen (route "/account/login", as AccountDeepLinkActivity opens it) against the
 * account server stand-in: password sign-in (dl_name "/account/login/password_login") and code sign-in; then the
 * name change (SettingUserInfoActivity's nickname dialog), which sends the access token the sign-in stored.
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
        // The fields are private statics, so they are cleared by reflection. If a field name here
        // no longer matches its class, ReflectionHelpers throws and every test in the class fails
        // in setup.
        ReflectionHelpers.setStaticField(com.platform.usercenter.inject.CoreInject.class, "instance", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "mHasInit", false);
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "sClientComponent", null);
        // the user-info screens' component (and the router's user-info provider, which holds what it injected) were
        // built on that earlier client component
        ReflectionHelpers.setStaticField(com.platform.usercenter.UserInfoInject.class, "INSTANCE", null);
        // Warehouse.providers is ARouter's cache of provider instances, keyed by class. Removing
        // only UserInfoProvider's entry makes its next lookup skip the cached instance, and every
        // other cached provider stays as it is.
        ReflectionHelpers.<java.util.Map<Class<?>, ?>>getStaticField(
                Class.forName("com.alibaba.android.arouter.core.Warehouse"), "providers").remove(com.platform.account.userinfo.UserInfoProvider.class);
    }

    @AfterClass
    public static void stopServer() {
        standin.stop();
    }

    @Before
    public void forgetCallers() {
        // callers an earlier test stored by task id (a task id this test's activities may get again)
        com.platform.usercenter.account.util.GlobalReqPackageManager.getInstance().clearReqPackage();
    }

    /** Each job starts signed out: what a sign-in stored (account, tokens, profile) is dropped, as a sign-out does. */
    @Before
    @After
    public void dropTheSignedInAccount() throws InterruptedException {
        // signedIn reads the account rows from UserCenterDataBase, so clearing it gives each
        // test's wait an empty table to start from.
        UserCenterDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).clearAllTables();
        CoreDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).clearAllTables();
        // The storage provider may still report the old account for a moment after the tables are
        // emptied. This loop allows it up to ten idle() rounds and goes on without failing if the
        // account is still there.
        for (int i = 0; i < 10 && storage().checkHasAccount(); i++) {
            idle();
        }
    }

    /**
     * Each call sleeps 40 × 25 ms, about 1 s of real time, so background threads (network, Room)
     * can post their results. It also advances the paused main looper by 40 × 50 ms, which is 2 s,
     * so delayed main-thread tasks run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Searches the fragments depth first: each fragment's own view, then its dialog if it is a
     * DialogFragment with one shown, then its child fragments. The first match wins and null means
     * nowhere. T is inferred at the call site, so asking for the wrong widget type fails there
     * with a ClassCastException.
     */
    private static <T extends View> T find(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            // Fragments with no view, because none has been created yet or they have no UI, are
            // skipped, not dereferenced.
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

    private static StorageProvider storage() {
        // The router's IAccountCoreProvider is cast to StorageProvider, so the registered
        // implementation must be both types.
        return (StorageProvider) ARouter.getInstance().navigation(IAccountCoreProvider.class);
    }

    /** Waits (up to 20 s) for the sign-in's answer to be stored; gives the stored account's ssoid. */
    private static String signedIn() throws InterruptedException {
        AccountDao accounts = UserCenterDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).accountDao();
        // Polls for up to 20 idle() rounds, roughly 20 s of real time, until a row appears.
        for (int i = 0; i < 20 && accounts.syncQueryAll().isEmpty(); i++) {
            idle();
        }
        List<AccountInfo> stored = accounts.syncQueryAll();
        // When nothing was stored this returns null, so the caller's assertEquals fails with a
        // readable mismatch instead of throwing.
        return stored.isEmpty() ? null : stored.get(0).getSsoid();
    }

    private static Intent route(String dlName) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AccountLoginActivity.class);
        // Without dl_name the activity opens on its default route; the code sign-in test relies on
        // this.
        return dlName == null ? intent : intent.putExtra("dl_name", dlName);
    }

    /** Signs "someone" in by phone number and password on the screen; the screen shows it and closes. */
    private static void signInWithPassword() throws Exception {
        // With try-with-resources the controller is closed, and the activity torn down, even when
        // an assert inside fails.
        try (ActivityController<AccountLoginActivity> controller =
                     Robolectric.buildActivity(AccountLoginActivity.class, route("/account/login/password_login")).setup()) {
            // This lets the navigation fragments attach, so that find can reach their views.
            idle();
            FragmentManager fm = controller.get().getSupportFragmentManager();
            AccountUserNameEditText name = find(fm, R.id.account_login_username);
            AccountPassWordEditText password = find(fm, R.id.account_login_password_edit);
            // The server matches this number and OlderStandin.PASSWORD to standin.account, whose
            // openId the stored ssoid is compared with below.
            name.getUsernameEdit().setText("13800138000");
            password.getPasswordEdit().setText(OlderStandin.PASSWORD);
            // The privacy box is clicked before the sign-in button, so the press happens with the
            // agreement ticked.
            find(fm, R.id.cb_account_privacy).performClick();
            find(fm, R.id.account_login_business_btn).performClick();
            assertEquals(standin.account.openId, signedIn());
            // The toast and the finish come after the account is stored, so one more idle round is
            // needed before they are checked.
            idle();
            assertEquals(controller.get().getString(R.string.ac_ui_login_success), ShadowToast.getTextOfLatestToast());
            assertTrue(controller.get().isFinishing());
        }
    }

    @Test
    public void signsInWithAccountAndPassword() throws Exception {
        signInWithPassword();
    }

    @Test
    public void signsInWithACodeSentToThePhone() throws Exception {
        try (ActivityController<AccountLoginActivity> controller =
                     Robolectric.buildActivity(AccountLoginActivity.class, route(null)).setup()) {
            idle();
            // the phone permission sheet over the sign-in sheet (the graph's start destination), which stays once
            // the permission is consented
            ShadowDialog.getLatestDialog().findViewById(R.id.nearx_nbt_bottom_authority_dialog_confirm).performClick();
            idle();
            FragmentManager fm = controller.get().getSupportFragmentManager();
            // The code screen's name field has a different id from the password screen's. isShown
            // checks that the field is actually visible, not just in the hierarchy.
            AccountUserNameEditText name = find(fm, R.id.account_login_username_edit);
            assertTrue(name.isShown());
            name.getUsernameEdit().setText("13800138000");
            find(fm, R.id.cb_account_privacy).performClick();
            find(fm, R.id.account_login_business_btn).performClick();
            // Two rounds, about 2 s real and 4 s of looper time, let the code request reach the
            // server and the code entry view appear.
            idle();
            idle();
            // The server must have recorded a code sent to this number before the test can type
            // it.
            assertTrue(standin.server.lastCode("13800138000") != null);
            VerificationCodeInputView code = find(fm, R.id.verifyCode_et);
            assertNotNull(code);
            // No button is pressed after the code is typed; entering the text is expected to
            // submit it, and signedIn then waits for the stored account.
            code.getEditText().setText(standin.server.lastCode("13800138000"));
            assertEquals(standin.account.openId, signedIn());
            idle();
            assertTrue(controller.get().isFinishing());
        }
    }

    @Test
    public void theSignedInAccountChangesItsName() throws Exception {
        // Starts signed in with the account and tokens stored, because the database is cleared
        // only before and after whole tests.
        signInWithPassword();
        try (ActivityController<SettingUserInfoActivity> controller =
                     Robolectric.buildActivity(SettingUserInfoActivity.class).setup()) {
            idle();
            // The nav host's primary navigation fragment is the entrance screen. Navigating
            // through its NavController opens the nickname dialog without tapping a row.
            Fragment entrance = ((NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_main)).getChildFragmentManager().getPrimaryNavigationFragment();
            // the nickname row's tap (service -110)
            NavHostFragment.findNavController(entrance)
                    .navigate(SettingUserInfoEntranceFragmentDirections.actionFragmentSettingEntranceToDialogModifyNickName());
            idle();
            // This cast fails with a ClassCastException if the latest dialog is not an appcompat
            // AlertDialog.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            COUIInputView input = dialog.findViewById(R.id.ac_nx_input);
            // The dialog starts filled with the current name from the server's account.
            assertEquals("someone", input.getEditText().getText().toString());
            input.getEditText().setText("someone2");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Waits up to ten idle rounds for the server's own record to show the new name,
            // because that record is what the test checks.
            for (int i = 0; i < 10 && !"someone2".equals(standin.account.userName); i++) {
                idle();
            }
            assertEquals("someone2", standin.account.userName);
            // The success toast follows the server's answer, so one more round runs before the
            // toast is read.
            idle();
            assertEquals(controller.get().getString(R.string.ac_userinfo_tips_user_modify_profile_success),
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theOlderSignOutPageGoesOnToItsPasswordStep() throws Exception {
        signInWithPassword();
        // The extras pass is_need_pd as true and a LogoutUserInfoBean built from a region, a
        // masked number, null and the account name.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CloudLogoutActivity.class)
                .putExtra("is_need_pd", true)
                .putExtra("user_info_data", LogoutUserInfoBean.parse("CN", "138****8000", null, "someone"));
        try (ActivityController<CloudLogoutActivity> controller = Robolectric.buildActivity(CloudLogoutActivity.class, intent).setup()) {
            idle();
            // This jumps straight to the sign-out fragment inside nav_logout_host, passing the
            // name and true.
            Navigation.findNavController(controller.get(), R.id.nav_logout_host)
                    .navigate(NavLogoutDirections.actionGlobalLogoutFragment("someone", true));
            idle();
            find(controller.get().getSupportFragmentManager(), R.id.btn_exit).performClick();
            Intent next = null;
            // getNextStartedActivity removes the intent it returns from the queue, so the loop
            // keeps the first one it finds, waiting up to ten rounds.
            for (int i = 0; i < 10 && next == null; i++) {
                idle();
                next = shadowOf(controller.get()).getNextStartedActivity();
            }
            assertNotNull(next);
            assertEquals(LogoutDialogActivity.class.getName(), next.getComponent().getClassName());
            // acName must carry the name that was passed to the navigation action.
            assertEquals("someone", next.getStringExtra("acName"));
        }
    }
}
