/*
 * Drives AccountLoginActivity against an OlderStandin server shared by the class. Before the class
 * runs, the older network component and the static injector state are cleared, so they are rebuilt
 * for this server. Before and after each test, the request package and both databases are cleared
 * and the account provider is given time to report no account. Views are found by id across
 * fragments, their child fragments and dialog fragments. idle() pairs real sleeps with looper
 * time, so background network and database work can post back. For upgraded accounts, the server's
 * processToken from the upgrade page address is confirmed, and the ticket is posted through
 * EventBus.
 */
package com.platform.usercenter.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.provider.StorageProvider;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.storage.dao.AccountDao;
import com.platform.usercenter.account.storage.db.CoreDataBase;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountUserNameEditText;
import com.platform.usercenter.widget.VerificationCodeInputView;

import org.greenrobot.eventbus.EventBus;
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
 * The older sign-in screen (AccountLoginActivity) against the stand-in: an account that must be upgraded first (its
 * password or a code is checked by the upgrade calls, the upgrade page they name opens, the page's ticket signs the
 * account in), and the code screen's other ways to get a code.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OlderSignInScreenTest {
    /**
     * Shared by all tests and stopped in stopServer; the account and codes it keeps carry over
     * between tests.
     */
    private static OlderStandin standin;

    @BeforeClass
    public static void startServer() throws Exception {
        // as AccountLoginActivityTest: the older network component and what holds it are built for this stand-in
        standin = new OlderStandin();
        // These resets must follow the server's creation, so the components built afterwards
        // connect to this server and not to one from an earlier class.
        com.platform.usercenter.components.HtClient.tearDown();
        ReflectionHelpers.setStaticField(com.platform.usercenter.inject.CoreInject.class, "instance", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "mHasInit", false);
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "sClientComponent", null);
    }

    @AfterClass
    public static void stopServer() {
        standin.stop();
    }

    /**
     * Running both before and after each test means a test neither inherits an account nor leaves
     * one behind.
     */
    @Before
    @After
    public void signedOut() throws InterruptedException {
        com.platform.usercenter.account.util.GlobalReqPackageManager.getInstance().clearReqPackage();
        UserCenterDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).clearAllTables();
        CoreDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).clearAllTables();
        StorageProvider storage = (StorageProvider) ARouter.getInstance().navigation(IAccountCoreProvider.class);
        // Waits up to ten idle rounds while the provider still reports an account. The loop ends
        // without failing if the provider keeps reporting one.
        for (int i = 0; i < 10 && storage.checkHasAccount(); i++) {
            idle();
        }
    }

    private static void idle() throws InterruptedException {
        // Forty rounds of a 25 ms real sleep plus 50 ms of looper time, about one second of wall
        // time and two seconds of looper time. The sleeps let background threads post results,
        // which idleFor then runs.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Depth-first over the fragments. A DialogFragment without its own view is searched through
     * its dialog's decor view, then its child fragments are searched. Returns the first match, or
     * null; the cast to T is left to the caller.
     */
    private static <T extends View> T find(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            View root = f.getView() != null ? f.getView()
                    : f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : null;
            if (root != null && root.findViewById(id) != null) {
                return root.findViewById(id);
            }
            T child = find(f.getChildFragmentManager(), id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The upgrade page the screen opened (its address), or null. */
    private static String upgradePage(ActivityController<AccountLoginActivity> controller) throws InterruptedException {
        // Up to ten idle rounds. Each round takes one started activity; only a start carrying
        // "extra_url" counts, and any other start is consumed and dropped.
        for (int i = 0; i < 10; i++) {
            idle();
            Intent next = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
            if (next != null && next.getStringExtra("extra_url") != null) {
                return next.getStringExtra("extra_url");
            }
        }
        return null;
    }

    /** The user agrees on the upgrade page: it hands the screen its ticket (posted as its result, delivered on resume). */
    private static String agreeOnThePage(ActivityController<AccountLoginActivity> controller, String page) throws InterruptedException {
        controller.pause();
        // The processToken comes from the upgrade page's query string. A null ticket means the
        // server did not accept that token.
        String ticket = standin.server.confirmUpgrade(Uri.parse(page).getQueryParameter("processToken"));
        assertNotNull(ticket);
        UserLoginVerityEvent result = new UserLoginVerityEvent();
        // "upgradeLogin" tells the screen this ticket comes from the upgrade page.
        result.operateValidationMethodType = "upgradeLogin";
        result.ticketNo = ticket;
        EventBus.getDefault().post(result);
        controller.resume();
        AccountDao accounts = UserCenterDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).accountDao();
        // Waits up to twenty idle rounds for a stored account. The first row's ssoid is returned,
        // or null if none arrived, and the tests compare it with the account's openId.
        for (int i = 0; i < 20 && accounts.syncQueryAll().isEmpty(); i++) {
            idle();
        }
        List<AccountInfo> stored = accounts.syncQueryAll();
        return stored.isEmpty() ? null : stored.get(0).getSsoid();
    }

    @Test
    public void thePasswordOpensTheUpgradePageWhoseTicketSignsIn() throws Exception {
        // The number is marked before the screen opens, so its first sign-in attempt goes through
        // the upgrade calls.
        standin.server.markForUpgrade("13800138000");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AccountLoginActivity.class)
                .putExtra("dl_name", "/account/login/password_login");
        try (ActivityController<AccountLoginActivity> controller = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup()) {
            idle();
            FragmentManager fm = controller.get().getSupportFragmentManager();
            ((AccountUserNameEditText) find(fm, R.id.account_login_username)).getUsernameEdit().setText("13800138000");
            AccountPassWordEditText password = find(fm, R.id.account_login_password_edit);
            password.getPasswordEdit().setText("wrong");
            // The privacy box is ticked before the button is pressed. It stays ticked for the
            // second attempt below.
            find(fm, R.id.cb_account_privacy).performClick();
            find(fm, R.id.account_login_business_btn).performClick();
            idle();
            // a wrong password is refused with the server's message, no page opens
            assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
            assertNull(upgradePage(controller));

            // The second attempt runs on the same screen with the account's real password.
            password.getPasswordEdit().setText(OlderStandin.PASSWORD);
            find(fm, R.id.account_login_business_btn).performClick();
            String page = upgradePage(controller);
            assertNotNull(page);
            assertEquals(standin.account.openId, agreeOnThePage(controller, page));
            // The server clears the upgrade mark once the ticket has been confirmed.
            assertFalse(standin.account.needUpgrade);
            idle();
            // After the upgrade sign-in, the screen finishes by itself.
            assertTrue(controller.get().isFinishing());
        }
    }

    @Test
    public void aWrongUpgradeCodeIsRefusedAndTheRightOneOpensTheUpgradePage() throws Exception {
        standin.server.markForUpgrade("13800138000");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AccountLoginActivity.class);
        try (ActivityController<AccountLoginActivity> controller = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup()) {
            idle();
            FragmentManager fm = controller.get().getSupportFragmentManager();
            ((AccountUserNameEditText) find(fm, R.id.account_login_username_edit)).getUsernameEdit().setText("13800138000");
            find(fm, R.id.cb_account_privacy).performClick();
            find(fm, R.id.account_login_business_btn).performClick();
            idle();
            // Two rounds, about two seconds of wall time, give the code request time to reach the
            // server and the code screen time to open.
            idle();
            String code = standin.server.lastCode("13800138000");
            assertNotNull(code);
            VerificationCodeInputView input = find(fm, R.id.verifyCode_et);
            // Picks a code that surely differs from the sent one: "111111" if the server sent
            // "000000", otherwise "000000". For example, if the server sent 482913, the test
            // enters 000000.
            input.getEditText().setText("000000".equals(code) ? "111111" : "000000");
            // No button is pressed: the wrong-code toast after idling shows that filling in the
            // code is enough to submit it.
            idle();
            assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
            assertNull(upgradePage(controller));

            input.getEditText().setText(code);
            String page = upgradePage(controller);
            assertNotNull(page);
            assertEquals(standin.account.openId, agreeOnThePage(controller, page));
        }
    }

    @Test
    public void aCodeNotReceivedCanComeByVoiceCall() throws Exception {
        // Registers the country calling code with a pattern that the number entered below matches,
        // so the server offers its ways to receive a code for that number.
        standin.server.addMobileCode("CN", "+86", "^1\\d{10}$");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AccountLoginActivity.class);
        try (ActivityController<AccountLoginActivity> controller = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup()) {
            idle();
            FragmentManager fm = controller.get().getSupportFragmentManager();
            ((AccountUserNameEditText) find(fm, R.id.account_login_username_edit)).getUsernameEdit().setText("13800138000");
            find(fm, R.id.cb_account_privacy).performClick();
            find(fm, R.id.account_login_business_btn).performClick();
            idle();
            idle();
            String smsCode = standin.server.lastCode("13800138000");
            assertNotNull(smsCode);
            // The "didn't receive the code" link opens a sheet listing the ways a code can be
            // sent.
            find(fm, R.id.account_no_receive_code).performClick();
            idle();
            // the sheet lists the ways the server offers for the number: SMS and a voice call
            android.widget.ListView ways = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
            assertEquals(2, ways.getAdapter().getCount());
            // Builds the second row's view through the adapter and clicks it; the test treats
            // index 1 as the voice call.
            ways.getAdapter().getView(1, null, ways).performClick();
            idle();
            // a new code is sent by voice call
            assertNotEquals(smsCode, standin.server.lastCode("13800138000"));
        }
    }
}
