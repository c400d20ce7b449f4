/*
 * Signs an account in and, on the server, gives it a family with a second account as member. It
 * then opens CloudLogoutActivity with the account's info and waits until the reminder list shows a
 * Family sharing entry. The list is measured and laid out by hand inside each poll, since its
 * panel gets no height, so its rows exist as views for findText.
 */
package com.platform.usercenter.ui.logout;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.account.R;
import com.platform.usercenter.data.LogoutUserInfoBean;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import standin.AccountServer;

/** The older sign-out page's first step lists what the account still holds (api/v8.34/logout/remind): its family sharing. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutRemindFragmentTest {
    /**
     * Built once for the class and stopped after it.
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
     * Prefers the fragment's own view and falls back to the dialog's decor view, then searches
     * child fragments depth-first; returns null when no fragment holds the id.
     */
    private static View find(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            View root = f.getView() != null ? f.getView()
                    : f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : null;
            if (root != null && root.findViewById(id) != null) {
                return root.findViewById(id);
            }
            View child = find(f.getChildFragmentManager(), id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void theRemindersShowTheAccountsFamilySharing() throws Exception {
        signedIn.signIn();
        AccountServer server = signedIn.standin.server;
        // addFamily's result goes straight into addFamilyMember, joining the new account kin to
        // the signed-in account's family.
        server.addFamilyMember(server.addFamily(signedIn.standin.account), server.addAccount("kin", "13900139000", null, "secret2"), true);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CloudLogoutActivity.class)
                .putExtra("user_info_data", LogoutUserInfoBean.parse("CN", "138****8000", "s***@example.com", "someone"));
        try (ActivityController<CloudLogoutActivity> remind = Robolectric.buildActivity(CloudLogoutActivity.class, intent).setup()) {
            // The search runs inside the wait, since the list appears only after the reminder
            // answer arrives; a missing list just continues the wait.
            assertTrue(OlderSignedIn.await(() -> {
                View list = find(remind.get().getSupportFragmentManager(), R.id.rv_app_icons);
                if (list == null) {
                    return false;
                }
                // the bottom sheet gives its panel no height here: the list is laid out at its own height
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // The width is kept, and the UNSPECIFIED height used in measuring lets the list
                // size itself to all its rows.
                list.layout(0, 0, list.getWidth(), list.getMeasuredHeight());
                return OlderSignedIn.findText(list, "Family sharing") != null;
            }));
        }
    }
}
