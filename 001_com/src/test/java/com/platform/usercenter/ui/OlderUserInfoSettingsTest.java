/*
 * Checks the older profile settings page of a signed-in account: picking a birthday in its dialog
 * reaches the account server and appears in the birthday row. One OlderSignedIn is created for the
 * whole class and stopped after it, and each test signs in again before it runs. The test opens
 * the page, finds the birthday row in the adapter's data, clicks it, and uses shownDialog and find
 * to reach the date picker inside the shown dialog. It then confirms the dialog and waits for both
 * the stored value and the row's text.
 */
package com.platform.usercenter.ui;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.platform.usercenter.adapter.UserInfoAdapter;
import com.platform.usercenter.widget.DateChangeView;

import com.platform.usercenter.account.userinfo.R;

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


/** The older user info settings (SettingUserInfoActivity) of a signed-in account, against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OlderUserInfoSettingsTest {
    /**
     * Shared by every test in the class, so anything a test stores on its account may still be
     * there for the next test unless signIn clears it.
     */
    private static OlderSignedIn signedIn;
    /**
     * Set only by a test that opens the page; it stays null if a test fails before building the
     * activity.
     */
    private ActivityController<SettingUserInfoActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @Before
    public void signIn() throws Exception {
        signedIn.signIn();
    }

    /**
     * The null check keeps teardown from throwing when the activity was never built. Without it,
     * that exception would hide the test's own failure.
     */
    @After
    public void close() {
        if (controller != null) {
            // The calls run in reverse lifecycle order, so the activity and its dialog fragments
            // are destroyed before the next test builds a new one.
            controller.pause().stop().destroy();
        }
    }

    /** The dialog fragment shown in the settings' navigation host. */
    static Dialog shownDialog(SettingUserInfoActivity activity) {
        // Only fragments one level under the activity's fragments are searched. A dialog added
        // straight to the activity, or nested deeper, is not found.
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                // A DialogFragment whose dialog is missing or not yet showing is skipped, so
                // callers can poll this until the dialog is on screen.
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    return ((DialogFragment) f).getDialog();
                }
            }
        }
        // Null means no showing dialog yet. The test wraps this in await instead of failing at
        // once.
        return null;
    }

    /**
     * Searches depth-first in child order and returns the first view of the type, which may be v
     * itself. It returns null when none matches or when v is null, because both type checks are
     * false for null.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theBirthdayPickedInItsDialogIsStoredAndShown() throws Exception {
        controller = Robolectric.buildActivity(SettingUserInfoActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.ac_near_recyclerview);
        assertTrue(OlderSignedIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        UserInfoAdapter adapter = (UserInfoAdapter) list.getAdapter();
        int row = -1;
        // The last matching row wins. If none has serviceId -113, row stays -1, no view holder is
        // found for that position, and the click below throws.
        for (int i = 0; i < adapter.getDataList().size(); i++) {
            if (adapter.getDataList().get(i).serviceItem.serviceId == -113) {
                row = i;
            }
        }
        // This copy exists because row is reassigned in the loop, and the lambdas below can
        // capture only an effectively final variable.
        int birthdayRow = row;
        list.findViewHolderForAdapterPosition(birthdayRow).itemView.performClick();
        assertTrue(OlderSignedIn.await(() -> shownDialog(controller.get()) != null));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) shownDialog(controller.get());
        DateChangeView picker = find(dialog.findViewById(R.id.userinfo_select_birthday_layout), DateChangeView.class);
        // The assertions below show the month argument is zero-based: 1 is stored as month 02 and
        // shown as 2, while the day 2 is kept as given.
        picker.updateDate(1991, 1, 2);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // First the value on the server's account is checked in its dashed form, then the slash
        // form without leading zeros is checked in the row's serviceDetail text.
        assertTrue(OlderSignedIn.await(() -> "1991-02-02".equals(signedIn.standin.account.birthday)));
        assertTrue(OlderSignedIn.await(() -> "1991/2/2".contentEquals(((TextView) list.findViewHolderForAdapterPosition(birthdayRow)
                .itemView.findViewById(R.id.serviceDetail)).getText())));
    }
}
