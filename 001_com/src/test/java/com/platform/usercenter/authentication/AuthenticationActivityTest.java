package com.platform.usercenter.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.repository.remote.OlderStandin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;


/** Real-name verification: the form sends the name and ID card to the account server and shows its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AuthenticationActivityTest {

    private OlderStandin standin;
    private String token;

    /** "someone" signed in at the account server stand-in; the screen gets the token it gave. */
    @Before
    public void setUp() throws Exception {
        BaseApp.mContext = ApplicationProvider.getApplicationContext();
        standin = new OlderStandin();
        token = standin.server.signInElsewhere(standin.account, "Phone");
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    private AuthenticationActivity open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AuthenticationActivity.class);
        intent.putExtra("AUTH_TOKEN", token);
        ActivityController<AuthenticationActivity> controller = Robolectric.buildActivity(AuthenticationActivity.class, intent);
        // BaseActivity sets its own toolbar as the action bar: the screen wants a theme without one.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AuthenticationActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void submit(AuthenticationActivity activity, String name, String idCard, BooleanSupplier answered) throws Exception {
        ((EditText) activity.findViewById(R.id.fu_et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.fu_et_idcard)).setText(idCard);
        assertTrue(activity.findViewById(R.id.fu_btn_confirm).isEnabled());
        activity.findViewById(R.id.fu_btn_confirm).performClick();
        // The answer comes back on OkHttp's thread and is posted to the main thread.
        for (int i = 0; i < 250 && !answered.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static String text(AuthenticationActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void aMatchingNameAndIdCardCompleteTheVerification() throws Exception {
        AuthenticationActivity activity = open();
        submit(activity, "Zhang", "110101199003070011", () -> text(activity, R.id.fas_tv_auth_result).length() > 0);

        assertEquals("Identity verified", text(activity, R.id.fas_tv_auth_result));
        assertEquals("Zhang", standin.account.verifiedName);
    }

    @Test
    public void badInputIsNotSentAndRefusalsShowTheBoundAccountsOrTheReason() throws Exception {
        AuthenticationActivity activity = open();
        // An ID card that doesn't start with 1-9 keeps the button off.
        ((EditText) activity.findViewById(R.id.fu_et_name)).setText("Zhang");
        ((EditText) activity.findViewById(R.id.fu_et_idcard)).setText("0110101");
        assertFalse(activity.findViewById(R.id.fu_btn_confirm).isEnabled());

        // An ID number whose check digit is wrong matches no one: a dialog says so.
        submit(activity, "Zhang", "110101199003070012", () -> "The name and ID number do not match".equals(dialogMessage()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("The name and ID number do not match", dialogMessage());
        dialog.dismiss();

        // The real name is verified for another account: the result page lists it.
        standin.server.addAccount("other", "13900000000", "other@example.com", "secret2").idNumber = "110101199003070011";
        submit(activity, "Zhang", "110101199003070011", () -> text(activity, R.id.fas_tv_auth_result).length() > 0);
        assertEquals("Verification failed", text(activity, R.id.fas_tv_auth_result));
        assertEquals("Your identity is already verified on these accounts", text(activity, R.id.fas_tv_auth_message));
        RecyclerView accounts = activity.findViewById(R.id.fas_recyclerview);
        assertEquals(1, accounts.getAdapter().getItemCount());
    }
}
