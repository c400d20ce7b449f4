package com.platform.usercenter.ui.onkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.oversea.oneplus.ui.OpAuthContainerActivity;
import com.platform.usercenter.ac.ipc.executor.OAuthExecutorTest;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.storage.dao.AccountDao;
import com.platform.usercenter.account.storage.db.CoreDataBase;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ui.auth.AuthEmptyActivity;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;
import com.platform.usercenter.widget.AccountUserNameEditText;
import com.platform.usercenter.widget.VerificationCodeInputView;

import org.json.JSONObject;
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The half-screen sign-in page as the settings guide opens it (route "/account/login/half_login") for a signed-out
 * user: its graph starts on the dispatching screen, which, with no SIM for a one-key sign-in, hands on to the full
 * sign-in screen, where a code sign-in completes against the stand-in; and as another app's sign-in request reaches it.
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

    /** Each job starts signed out: what an earlier sign-in stored is dropped. */
    @Before
    public void signedOut() {
        UserCenterDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).clearAllTables();
        CoreDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).clearAllTables();
    }

    /**
     * Another app's sign-in request over the account service (OAuthExecutorTest.ask: request -1001) while signed out:
     * the app opens the intent it is answered with (AuthEmptyActivity, given its result receiver), which opens the
     * sign-in container; its half-screen page hands on to the full sign-in, whose result broadcast reaches
     * AuthEmptyActivity before it is back on top (once the OnePlus authorisation, sent with this sign-in's token, has
     * passed), so the app is answered with its tokens, whose access token signs the account in at the server.
     */
    @Test
    public void anotherAppsSignInRequestIsAnsweredAfterTheSignIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        List<Integer> codes = new ArrayList<>();
        List<Bundle> answers = new ArrayList<>();
        ResultReceiver callerReceiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
                answers.add(resultData);
            }
        };
        OAuthExecutorTest.ask(-1001, new JSONObject().put("appId", "app1").put("appKey", "key1").put("isShowPage", true), callerReceiver);
        assertEquals(List.of(-32001), codes);
        Intent auth = Intent.parseUri(answers.get(0).getString("KEY_INTENT"), Intent.URI_INTENT_SCHEME)
                .putExtra("KEY_RESULT_RECEIVER", callerReceiver);
        codes.clear();
        answers.clear();
        ActivityController<AuthEmptyActivity> authScreen = Robolectric.buildActivity(AuthEmptyActivity.class, auth).setup();
        Intent container = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCenterContainerActivity.class.getName(), container.getComponent().getClassName());
        authScreen.pause().stop();
        signInThroughTheContainer(device, container);
        authScreen.restart().resume();

        assertTrue(waitFor(() -> !codes.isEmpty()));
        assertEquals(List.of(ResponseEnum.SUCCESS.getCode()), codes);
        assertTrue(device.standin.server.signedIn(new JSONObject(answers.get(0).getString("KEY_RESULT")).getString("accessToken")));
        authScreen.pause().stop().destroy();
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
        signInWithACode(device, next);
    }

    /**
     * The sign-in container that the intent starts for a signed-out user: its half-screen page hands on to the full
     * sign-in, where a code signs the phone's account in.
     */
    public static void signInThroughTheContainer(OlderSignedIn device, Intent container) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent halfScreen;
        try (ActivityController<UserCenterContainerActivity> controller = Robolectric.buildActivity(UserCenterContainerActivity.class, container).setup()) {
            assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
            halfScreen = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(UserCenterMulChooseLoginActivity.class.getName(), halfScreen.getComponent().getClassName());
        Intent full;
        try (ActivityController<UserCenterMulChooseLoginActivity> controller = Robolectric.buildActivity(UserCenterMulChooseLoginActivity.class, halfScreen).setup()) {
            assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
            full = shadowOf(app).getNextStartedActivity();
        }
        signInWithACode(device, full);
    }

    /** On the full sign-in screen that the page started: a code sent to the phone signs the phone's account in. */
    private static void signInWithACode(OlderSignedIn device, Intent intent) throws Exception {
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
            // the sign-in sends its result and closes; for another app's request, once the OnePlus authorisation page
            // that it opens (which first asks for the app's consent) has closed (what the result starts stays queued)
            Application app = ApplicationProvider.getApplicationContext();
            assertTrue(waitFor(() -> {
                Intent page = shadowOf(app).peekNextStartedActivity();
                if (page != null && page.getComponent() != null
                        && OpAuthContainerActivity.class.getName().equals(page.getComponent().getClassName())) {
                    Robolectric.buildActivity(OpAuthContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
                    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                }
                return controller.get().isFinishing();
            }));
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
