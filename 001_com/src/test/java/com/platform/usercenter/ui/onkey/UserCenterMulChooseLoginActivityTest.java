package com.platform.usercenter.ui.onkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.storage.dao.AccountDao;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.widget.AccountUserNameEditText;
import com.platform.usercenter.widget.VerificationCodeInputView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * The half-screen sign-in page as the settings guide opens it (route "/account/login/half_login") for a signed-out
 * user: its graph starts on the dispatching screen, which, with no SIM for a one-key sign-in, hands on to the full
 * sign-in screen, where a code sign-in completes against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserCenterMulChooseLoginActivityTest {
    private static OlderSignedIn device;

    @BeforeClass
    public static void startServer() throws Exception {
        device = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        device.stop();
    }

    @Test
    public void withoutASimThePageHandsOnToTheFullSignIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ARouter.getInstance().build("/account/login/half_login").withBoolean("is_from_userinfo", true).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCenterMulChooseLoginActivity.class.getName(), intent.getComponent().getClassName());
        Intent next;
        try (ActivityController<UserCenterMulChooseLoginActivity> controller =
                     Robolectric.buildActivity(UserCenterMulChooseLoginActivity.class, intent).setup()) {
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_main);
            assertEquals(R.id.fragment_mul_login_main, host.getNavController().getCurrentDestination().getId());
            assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
            next = shadowOf(app).getNextStartedActivity();
            assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(next.getBooleanExtra("EXTRA_KEY_PARSE_PARAMS", true));
            assertTrue(next.getBooleanExtra("is_from_userinfo", false));
            assertFalse(next.getParcelableArrayListExtra("fullComponentConfig").isEmpty());
            assertTrue(controller.get().isFinishing());
        }
        signInWithACode(next);
    }

    /** On the full sign-in screen that the page started: a code sent to the phone signs the phone's account in. */
    private static void signInWithACode(Intent intent) throws Exception {
        try (ActivityController<AccountLoginActivity> controller = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup()) {
            // the phone permission sheet over the sign-in sheet
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.nearx_nbt_bottom_authority_dialog_confirm) != null));
            ShadowDialog.getLatestDialog().findViewById(R.id.nearx_nbt_bottom_authority_dialog_confirm).performClick();
            FragmentManager fm = controller.get().getSupportFragmentManager();
            assertTrue(waitFor(() -> find(fm, R.id.account_login_username_edit) != null));
            ((AccountUserNameEditText) find(fm, R.id.account_login_username_edit)).getUsernameEdit().setText("13800138000");
            find(fm, R.id.cb_account_privacy).performClick();
            find(fm, R.id.account_login_business_btn).performClick();
            // the code view takes the code once the screen has the send's answer (its "sent" toast)
            String sent = ApplicationProvider.getApplicationContext().getString(R.string.ac_ui_common_str_sms_code_sent_please_check);
            assertTrue(waitFor(() -> find(fm, R.id.verifyCode_et) != null && sent.equals(ShadowToast.getTextOfLatestToast())));
            ((VerificationCodeInputView) find(fm, R.id.verifyCode_et)).getEditText().setText(device.standin.server.lastCode("13800138000"));
            AccountDao accounts = UserCenterDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).accountDao();
            assertTrue(waitFor(() -> !accounts.syncQueryAll().isEmpty()));
            assertEquals(device.standin.account.openId, accounts.syncQueryAll().get(0).getSsoid());
        }
    }

    /** Up to 30 s: the sign-in's requests go one after another through the stand-in. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return OlderSignedIn.await(condition) || OlderSignedIn.await(condition) || OlderSignedIn.await(condition);
    }

    static View find(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            View root = f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : f.getView();
            View found = root == null ? null : root.findViewById(id);
            if (found == null) {
                found = find(f.getChildFragmentManager(), id);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
