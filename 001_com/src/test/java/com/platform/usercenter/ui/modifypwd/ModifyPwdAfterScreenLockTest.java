/*
 * Changes the signed-in account's password twice through ModifyPwdActivity, in one test, against a
 * single OlderSignedIn fixture. The first launch carries no tokens, and the test types the
 * current, new and confirm passwords. The fixture's account password must stay unchanged after a
 * wrong current password and become "secret8" after the right one. The test then marks the
 * account's screen lock as bound, reads the process token and pass key from the account provider's
 * needScreen check, and relaunches with them. That second launch must hide the current-password
 * field and set "secret9". The form helper finds the page through nested fragment managers, and
 * the save helper clicks Save and answers the follow-up list dialog.
 */
package com.platform.usercenter.ui.modifypwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garberex.appcompat.preference.COUIInputPreference;
import com.google.gson.Gson;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.ui.OlderSignedIn;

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

/**
 * The older password screen opened without tokens shows its current, new and confirm inputs and Save: a wrong current
 * password is refused, the right one changes the password (api/v5.0/update-login-password). Then the change after the
 * device's screen lock was checked: the settings' check (check-bind-screenpass, "binded") gives a process token and
 * pass key, the password screen opens with them as the login security page opens it, asks only the new password, and
 * the new password typed twice is sent with the token (api/v8.0/update-login-password) instead of the old one.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModifyPwdAfterScreenLockTest {
    /**
     * Created once before the class's tests and stopped after them, so the account record, and its
     * password, carries over from the first launch into the second.
     */
    private static OlderSignedIn signedIn;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    /**
     * Searches depth-first through every fragment and its child fragments, and returns the first
     * preference page whose view exists. A page without a view is skipped because the callers call
     * findViewById on it. The method returns null when none is found yet, which keeps the await in
     * the test polling.
     */
    public static ModifyPwdFragment.ModifyPwdPreferenceFragment form(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ModifyPwdFragment.ModifyPwdPreferenceFragment && f.getView() != null) {
                return (ModifyPwdFragment.ModifyPwdPreferenceFragment) f;
            }
            ModifyPwdFragment.ModifyPwdPreferenceFragment child = form(f.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Precondition: the page's view exists and the click opens an AlertDialog with a list, or the
     * cast and getListView fail; getLatestDialog picks the most recently shown dialog.
     */
    public static void save(ModifyPwdFragment.ModifyPwdPreferenceFragment page) {
        page.getView().findViewById(R.id.save_btn).performClick();
        // "sign out the other devices" or not (the choices shown under the question): the first choice
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(choice.getListView().isShown());
        // Position 0 with a null view and id 0 selects the first list entry.
        choice.getListView().performItemClick(null, 0, 0);
    }

    @Test
    public void theNewPasswordIsSetWithTheScreenLockChecksToken() throws Exception {
        // The account must be signed in before the screen opens.
        signedIn.signIn();
        try (ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup()) {
            // launch only starts an intent on the caller; getNextStartedActivity takes it off the
            // queue so the test can build the screen from it.
            ModifyPwdActivity.launch(caller.get());
            Intent next = shadowOf(caller.get()).getNextStartedActivity();
            try (ActivityController<ModifyPwdActivity> screen = Robolectric.buildActivity(ModifyPwdActivity.class, next).setup()) {
                // A one-element array lets the lambda below store the page it found, which local
                // variables captured by a lambda cannot do.
                ModifyPwdFragment.ModifyPwdPreferenceFragment[] page = new ModifyPwdFragment.ModifyPwdPreferenceFragment[1];
                assertTrue(OlderSignedIn.await(() -> (page[0] = form(screen.get().getSupportFragmentManager())) != null
                        && page[0].getView().findViewById(R.id.save_btn) != null));
                COUIInputPreference current = (COUIInputPreference) page[0].findPreference("old_pwd");
                assertTrue(current.c().isShown());
                assertEquals("Current password", current.c().getHint().toString());
                assertTrue(((COUIInputPreference) page[0].findPreference("again_pwd")).c().isShown());
                TextView saveButton = page[0].getView().findViewById(R.id.save_btn);
                assertTrue(saveButton.isShown());
                assertEquals("Save", saveButton.getText().toString());
                // A wrong current password with matching new ones, so any refusal can only be for
                // the current password.
                current.c().setText("wrong1");
                ((COUIInputPreference) page[0].findPreference("new_pwd")).c().setText("secret8");
                ((COUIInputPreference) page[0].findPreference("again_pwd")).c().setText("secret8");
                save(page[0]);
                // The toast marks that the answer has arrived; only then is the unchanged password
                // worth checking.
                assertTrue(OlderSignedIn.await(() -> ShadowToast.getLatestToast() != null));
                assertEquals(OlderStandin.PASSWORD, signedIn.standin.account.password);
                // Only the current field is retyped; the new and confirm fields still hold
                // "secret8" from before.
                current.c().setText(OlderStandin.PASSWORD);
                save(page[0]);
                assertTrue(OlderSignedIn.await(() -> "secret8".equals(signedIn.standin.account.password)));
                // the success page says so and offers Done
                assertTrue(OlderSignedIn.await(() -> screen.get().findViewById(R.id.fragment_register_nextstep_btn) != null));
                assertEquals("Done", ((TextView) screen.get().findViewById(R.id.fragment_register_nextstep_btn)).getText().toString());
            }
        }
        signedIn.standin.account.screenPassBound = true;
        // needScreen answers asynchronously through LiveData; observeForever needs no lifecycle
        // owner in a test.
        LiveData<Resource<String>> check = ARouter.getInstance().navigation(IAccountProvider.class).needScreen("RESET_PASSWD");
        String[] json = new String[1];
        // Any status other than success resets the value to null, so the await ends only once a
        // successful answer with data has arrived.
        check.observeForever(r -> json[0] = Resource.isSuccessed(r.status) ? r.data : null);
        assertTrue(OlderSignedIn.await(() -> json[0] != null));
        // The parsed token and pass key are exactly what the second launch passes on.
        CheckBindScreenPassBean bound = new Gson().fromJson(json[0], CheckBindScreenPassBean.class);
        assertEquals("binded", bound.getBinded());

        try (ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup()) {
            ModifyPwdActivity.launch(caller.get(), bound.getProcessToken(), bound.getPasskey());
            Intent next = shadowOf(caller.get()).getNextStartedActivity();
            try (ActivityController<ModifyPwdActivity> screen = Robolectric.buildActivity(ModifyPwdActivity.class, next).setup()) {
                ModifyPwdFragment.ModifyPwdPreferenceFragment[] page = new ModifyPwdFragment.ModifyPwdPreferenceFragment[1];
                assertTrue(OlderSignedIn.await(() -> (page[0] = form(screen.get().getSupportFragmentManager())) != null
                        && page[0].getView().findViewById(R.id.save_btn) != null));
                // only the new password, twice
                assertFalse(((COUIInputPreference) page[0].findPreference("old_pwd")).c().isShown());
                ((COUIInputPreference) page[0].findPreference("new_pwd")).c().setText("secret9");
                ((COUIInputPreference) page[0].findPreference("again_pwd")).c().setText("secret9");
                save(page[0]);
                // No current password was typed, so this change can only have gone through with
                // the token from the check.
                assertTrue(OlderSignedIn.await(() -> "secret9".equals(signedIn.standin.account.password)));
            }
        }
    }
}
