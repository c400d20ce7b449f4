/*
 * Tests the OP password screen against the server held by OlderStandin. setUp signs "someone" in,
 * resets the OPAccountRepository singleton and stores one device account carrying the primary
 * token, and tearDown undoes the same steps. The test first enters a wrong password and expects
 * the server's message as a toast with the screen left open. It then enters the right password and
 * expects the screen to finish with RESULT_OK.
 */
package com.platform.usercenter.op.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.op.R;
import com.platform.usercenter.op.repository.OPAccountRepository;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The OP password check: a wrong password is told by the server's message, the right one closes the screen verified. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OpAccountActivityTest {
    /**
     * Created fresh for each test and stopped in tearDown.
     */
    private OlderStandin standin;

    /** "someone" signed in at the stand-in and on the device, as the older sign-in stores it. */
    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        // Cleared by reflection before and after each test, so no repository instance from another
        // test carries over.
        ReflectionHelpers.setStaticField(OPAccountRepository.class, "instance", null);
        OlderStandin.initApp();
        // The sign-in's data provides the primary token stored on the device account below.
        UserInfo info = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data;
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        // Initialised before clearing, so the table starts empty and the only row is the one added
        // here.
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        NewDBAccountEntity account = new NewDBAccountEntity();
        account.accountName = "someone";
        account.showUserName = "someone";
        // The account's authToken is the primary token from the server sign-in.
        account.authToken = info.primaryToken;
        NewDBHandlerHelper.addAccount(account);
    }

    @After
    public void tearDown() {
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        ReflectionHelpers.setStaticField(OPAccountRepository.class, "instance", null);
        standin.stop();
    }

    @Test
    public void theRightPasswordClosesTheScreenVerified() throws Exception {
        try (ActivityController<OpAccountActivity> controller = Robolectric.buildActivity(OpAccountActivity.class)) {
            Activity activity = controller.setup().get();
            // Idling the main looper runs any work that setup posted before the input view is
            // used.
            shadowOf(Looper.getMainLooper()).idle();
            PasswordInputViewV3 input = activity.findViewById(R.id.fragment_validate_psw_input_password_layout);

            // "wrong1" does not match OlderStandin.PASSWORD, so the toast must show the server's
            // "wrong password" and the screen must stay open.
            input.setInputText("wrong1");
            activity.findViewById(R.id.validate_button).performClick();
            assertTrue(OlderSignedIn.await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(!activity.isFinishing());

            // The right password must finish the screen with RESULT_OK.
            input.setInputText(OlderStandin.PASSWORD);
            activity.findViewById(R.id.validate_button).performClick();
            assertTrue(OlderSignedIn.await(activity::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        }
    }
}
