/*
 * Exercises the LINE sign-in and bind screens of ThirdActivity against one OlderSignedIn server
 * shared by the whole class, with each test using its own LINE user and phone number so that
 * accounts and bindings don't collide. thirdLogin runs the sign-in through ThirdLoginViewModel and
 * waits for a finished Resource, and bindScreen turns its 1111010 failure into an Intent for the
 * bind screen. The tests then drive the screens by finding views across fragments and dialogs,
 * tapping with a second's pause, typing the code the server last sent to the number, and reading
 * the result the finished screen hands back.
 */
package com.platform.usercenter.third.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.repository.ThirdAccountRepository;
import com.platform.usercenter.third.repository.ThirdLoginRepository;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountUserNameEditText;
import com.platform.usercenter.widget.VerificationCodeInputView;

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

import java.lang.reflect.Field;
import java.time.Duration;

import standin.AccountServer;

/**
 * The older third-party sign-in against the stand-in (the provider's user "line-user-…" of the LINE type): the sign-in
 * (idauth THIRD_PARTY_AUTH, as ThirdLoginObserver sends it) of a user no account has bound fails with 1111010 and a
 * process token, with which ThirdActivity opens at the bind screen, as ThirdLoginObserver starts it. A new number
 * registers by code and password; a registered one signs in by code and the binding joins its account; a bound user's
 * sign-in signs its account in; an account that has another user of the type bound is asked before the binding moves.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdSignInTest {
    /**
     * Started once before the first test and stopped after the last; its standin holds the server
     * and the account whose number, 13800138000, the registered-number test gives.
     */
    private static OlderSignedIn signedIn;
    /**
     * Reset when the server starts, so the repositories are rebuilt only once, before this class's
     * first test, on this server's address.
     */
    private static boolean clientsForThisServer;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
        clientsForThisServer = false;
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    /** The third-party repositories are one per process, built on the server address of the test that first used them. */
    @Before
    public void clientsForTheStandin() throws Exception {
        // initApp runs before every test, while the repository reset below runs only before the
        // first.
        OlderStandin.initApp();
        if (!clientsForThisServer) {
            // The holder's INSTANCE is written through Unsafe at its static base and offset, which
            // replaces the process-wide ThirdAccountRepository with one newly built by its
            // constructor.
            Field holder = Class.forName(ThirdAccountRepository.class.getName() + "$SingletonHolder").getDeclaredField("INSTANCE");
            sun.misc.Unsafe unsafe = ReflectionHelpers.getStaticField(sun.misc.Unsafe.class, "theUnsafe");
            unsafe.putObject(unsafe.staticFieldBase(holder), unsafe.staticFieldOffset(holder),
                    ReflectionHelpers.callConstructor(ThirdAccountRepository.class));
            // Clearing mRepository drops the ThirdLoginRepository kept from an earlier server as
            // well.
            ReflectionHelpers.setStaticField(ThirdLoginRepository.class, "mRepository", null);
            clientsForThisServer = true;
        }
    }

    private static AccountServer server() {
        return signedIn.standin.server;
    }

    /** The LINE sign-in of a provider's user, as ThirdLoginObserver sends it to the server. */
    private static Resource<ThirdLoginResp> thirdLogin(String user) throws InterruptedException {
        // Sets LINE as the current authorize type before the request, so the sign-in is sent as
        // LINE.
        AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_LN);
        AuthorizedBean bean = new AuthorizedBean();
        bean.setId(user);
        // The access token is derived from the user, for example line-user-1-token.
        bean.setAccessToken(user + "-token");
        // The model comes from ThirdAccountViewModel's Factory, with no activity involved.
        ThirdLoginViewModel model = new ThirdAccountViewModel.Factory().create(ThirdLoginViewModel.class);
        LiveData<Resource<ThirdLoginResp>> live = model.thirdLogin(bean, "", "");
        Object[] last = new Object[1];
        // observeForever needs no lifecycle owner, and the array lets the lambda keep the latest
        // Resource.
        live.observeForever(r -> last[0] = r);
        // Waits until a Resource arrives whose status is no longer loading, whether success or
        // error.
        assertTrue(OlderSignedIn.await(() -> last[0] != null && !Resource.isLoading(((Resource<?>) last[0]).status)));
        @SuppressWarnings("unchecked") Resource<ThirdLoginResp> result = (Resource<ThirdLoginResp>) last[0];
        return result;
    }

    /** ThirdActivity as ThirdLoginObserver opens it for an unbound user (1111010): the bind screen with the process token. */
    private static ActivityController<ThirdActivity> bindScreen(String user) throws InterruptedException {
        Resource<ThirdLoginResp> unbound = thirdLogin(user);
        // 1111010 is the failure for a user no account has bound, and its errorData carries the
        // process token that the bind screen needs.
        assertEquals(1111010, unbound.code);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThirdActivity.class)
                .putExtra("key_isHalfLogin", false)
                .putExtra("process_token_key", unbound.data.errorData.getProcessToken())
                .putExtra("FIRST_FRAGMENT", "ThirdAccountBindFragment");
        ActivityController<ThirdActivity> controller = Robolectric.buildActivity(ThirdActivity.class, intent).setup();
        // The screen is ready once the bind fragment's number field can be found.
        OlderSignedIn.await(() -> find(controller, R.id.input_account_bind) != null);
        return controller;
    }

    private static <T extends View> T find(ActivityController<ThirdActivity> controller, int id) {
        return find(controller.get().getSupportFragmentManager(), id);
    }

    private static <T extends View> T find(FragmentManager fm, int id) {
        // Searches depth first: a resumed fragment's view, then a DialogFragment's dialog, then
        // the child fragments, returning null when no fragment has the id.
        for (Fragment f : fm.getFragments()) {
            // isResumed skips fragments that are attached but not in front, whose views may hold
            // the same id.
            if (f.getView() != null && f.getView().findViewById(id) != null && f.isResumed()) {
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

    /** Types the number on the bind screen and goes on. */
    private static void giveNumber(ActivityController<ThirdActivity> controller, String mobile) {
        // The number goes into the field's inner edit text, and the tap then goes through click so
        // that it isn't dropped.
        AccountUserNameEditText number = find(controller, R.id.input_account_bind);
        number.getUsernameEdit().setText(mobile);
        click(find(controller, R.id.btn_account_bind_next));
    }

    /** A tap, a second after the last (the screens drop a second tap within half a second). */
    private static void click(View view) {
        // Advancing the main looper's clock by a second puts the tap past the half-second guard
        // and runs any pending main-thread work first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** Types the code sent to the number on the code screen. */
    private static void typeCode(ActivityController<ThirdActivity> controller, String mobile) throws InterruptedException {
        typeCode(controller, mobile, false);
    }

    private static void typeCode(ActivityController<ThirdActivity> controller, String mobile, boolean wrong) throws InterruptedException {
        // Waits until the server has sent a code to the number and the code field is on screen.
        assertTrue(OlderSignedIn.await(() -> server().lastCode(mobile) != null && find(controller, R.id.verifyCode_et) != null));
        VerificationCodeInputView code = find(controller, R.id.verifyCode_et);
        String sent = server().lastCode(mobile);
        // A wrong code is 000000 unless that was the code sent, in which case it is 111111, so it
        // never matches; for example, a sent 000000 types 111111.
        code.getEditText().setText(wrong ? (sent.equals("000000") ? "111111" : "000000") : sent);
    }

    /** Register on the bind screen's dialog for a number no account has. */
    private static void register(ActivityController<ThirdActivity> controller, String mobile) throws InterruptedException {
        giveNumber(controller, mobile);
        // not registered: the dialog offers to register the number
        assertTrue(OlderSignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE) != null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The sign-in the screen hands back (ThirdLoginObserver stores it): finished with code 10000 and the login result. */
    private static LoginResult signedInResult(ActivityController<ThirdActivity> controller) throws InterruptedException {
        // The screen finishes itself on success, so waiting for isFinishing comes before reading
        // the result.
        assertTrue(OlderSignedIn.await(() -> controller.get().isFinishing()));
        assertEquals(10000, shadowOf(controller.get()).getResultCode());
        Intent data = shadowOf(controller.get()).getResultIntent();
        // The login result travels as JSON in the loginResult extra and is decoded here with Gson.
        return new Gson().fromJson(data.getStringExtra("loginResult"), LoginResult.class);
    }

    @Test
    public void aNewUserRegistersANumberSetsAPasswordAndIsSignedInWithTheBinding() throws Exception {
        ActivityController<ThirdActivity> controller = bindScreen("line-user-1");
        try {
            // Registering leads to the code screen and, after the right code, to the password
            // screen.
            register(controller, "13900139000");
            typeCode(controller, "13900139000");
            assertTrue(OlderSignedIn.await(() -> find(controller, R.id.input_password_layout_1) != null));
            AccountPassWordEditText password = find(controller, R.id.input_password_layout_1);
            password.getPasswordEdit().setText("Secret1234");
            find(controller, R.id.cb_check).performClick();
            click(find(controller, R.id.fu_btn_bind));

            LoginResult result = signedInResult(controller);
            // The server account for the number must exist and be the one signed in, with the
            // typed password and the LINE user bound.
            AccountServer.Account account = server().account("13900139000");
            assertNotNull(account);
            assertEquals(account.openId, result.ssoid);
            assertTrue(server().signedIn(result.primaryToken));
            assertEquals("Secret1234", account.password);
            assertEquals("line-user-1", account.thirdParty.get(AuthorizeConstants.AUTHORIZE_LN));
            // The success toast text is read from the app's resources through the finished
            // activity.
            assertEquals(controller.get().getString(R.string.third_bind_success), ShadowToast.getTextOfLatestToast());
        } finally {
            // Ending the lifecycle in finally keeps a failed test's screen from lingering into the
            // next test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aBoundUserIsSignedIn() throws Exception {
        // The binding is put on the server's account directly, so the sign-in needs no screen.
        AccountServer.Account account = server().addAccount("13700137000", "13700137000", null, "Secret1234");
        account.thirdParty.put(AuthorizeConstants.AUTHORIZE_LN, "line-user-2");
        Resource<ThirdLoginResp> bound = thirdLogin("line-user-2");
        assertTrue(Resource.isSuccessed(bound.status));
        assertEquals(account.openId, bound.data.ssoid);
        assertTrue(server().signedIn(bound.data.primaryToken));
    }

    @Test
    public void aRegisteredNumberSignsInByCodeAndItsAccountGetsTheBinding() throws Exception {
        ActivityController<ThirdActivity> controller = bindScreen("line-user-3");
        try {
            // 13800138000 belongs to the class's signed-in account, so no register dialog appears
            // and the code signs that account in.
            giveNumber(controller, "13800138000");
            typeCode(controller, "13800138000");
            LoginResult result = signedInResult(controller);
            assertEquals(signedIn.standin.account.openId, result.ssoid);
            assertEquals("line-user-3", signedIn.standin.account.thirdParty.get(AuthorizeConstants.AUTHORIZE_LN));
            // the binding now signs the account in
            assertEquals(signedIn.standin.account.openId, thirdLogin("line-user-3").data.ssoid);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aWrongRegisterCodeIsRefused() throws Exception {
        ActivityController<ThirdActivity> controller = bindScreen("line-user-4");
        try {
            register(controller, "13600136000");
            typeCode(controller, "13600136000", true);
            // The refusal shows as a toast, the screen stays open, and no account exists for the
            // number.
            assertTrue(OlderSignedIn.await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(controller.get().isFinishing());
            assertNull(server().account("13600136000"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void anAccountWithAnotherUserOfTheTypeBoundIsAskedBeforeTheBindingMoves() throws Exception {
        // The account already has line-old bound, so binding line-user-5 would replace it.
        AccountServer.Account account = server().addAccount("13500135000", "13500135000", null, "Secret1234");
        account.thirdParty.put(AuthorizeConstants.AUTHORIZE_LN, "line-old");
        ActivityController<ThirdActivity> controller = bindScreen("line-user-5");
        try {
            giveNumber(controller, "13500135000");
            typeCode(controller, "13500135000");
            // the change-bind screen asks; nothing moved yet
            assertTrue(OlderSignedIn.await(() -> find(controller, R.id.btn_change_bind_next) != null));
            assertEquals("line-old", account.thirdParty.get(AuthorizeConstants.AUTHORIZE_LN));
            // Only this tap moves the binding from line-old to line-user-5 and signs the account
            // in.
            click(find(controller, R.id.btn_change_bind_next));
            assertEquals(account.openId, signedInResult(controller).ssoid);
            // line-user-5 replaces line-old rather than sitting beside it, since the map holds one
            // user per type.
            assertEquals("line-user-5", account.thirdParty.get(AuthorizeConstants.AUTHORIZE_LN));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
