package com.platform.usercenter.dialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ui.SettingUserInfoActivity;
import com.platform.usercenter.ui.SettingUserInfoEntranceFragmentDirections;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** The gender dialog of the older user info settings (SettingUserInfoActivity), for an account with no sex set. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelectGenderFragmentTest {
    private static OlderSignedIn signedIn;
    private ActivityController<SettingUserInfoActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @After
    public void close() {
        // Null when a test fails before building the activity; pause, stop and destroy take the
        // activity down in lifecycle order.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Looks one level below each top fragment, among the NavHostFragment's children where
     * navigation places the dialog fragment; returns null until a SelectGenderFragment's dialog
     * exists and is showing.
     */
    private Dialog genderDialog() {
        for (Fragment host : controller.get().getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof SelectGenderFragment && ((SelectGenderFragment) f).getDialog() != null
                        && ((SelectGenderFragment) f).getDialog().isShowing()) {
                    return ((SelectGenderFragment) f).getDialog();
                }
            }
        }
        return null;
    }

    @Test
    public void openingTheGenderDialogSavesNothingUntilASexIsPicked() throws Exception {
        signedIn.signIn();
        controller = Robolectric.buildActivity(SettingUserInfoActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.ac_near_recyclerview);
        // Polls until the list has an adapter with rows, so the page has finished its first load
        // before the dialog is opened.
        assertTrue(OlderSignedIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // what the gender row opens (this build's oversea OP variant lists no gender row): the dialog, male preselected
        ((NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_main)).getNavController()
                .navigate(SettingUserInfoEntranceFragmentDirections.actionFragmentSettingEntranceToDialogSelectGender(
                        controller.get().getString(R.string.ac_userinfo_activity_user_profile_usertab_male)));
        // Navigation shows the dialog later, so the test polls until genderDialog finds it
        // showing.
        assertTrue(OlderSignedIn.await(() -> genderDialog() != null));
        // the dialog's preselected male is no pick: nothing is sent to be saved
        assertNull(new ViewModelProvider(controller.get()).get(SettingUserInfoViewModel.class).mUpdateSex.getValue());

        genderDialog().findViewById(R.id.userinfo_select_gender_female_layout).performClick();
        assertTrue(OlderSignedIn.await(() -> "0".equals(signedIn.standin.account.sex)));
    }
}
