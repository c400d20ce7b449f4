/*
 * Checks QR code sign-in on a large-screen configuration. With both databases emptied, the sign-in
 * activity is opened with no route, and the test waits for the QR fragment's session to hold a
 * code id. The server then scans that code with its account, the test waits for the authorize
 * fragment, confirms on the server, and waits for the account row whose ssoid equals the account's
 * openId. The session is read by reflection from the fragment's private field, and waitFor and
 * find are the class's own polling and fragment-tree helpers.
 */
package com.platform.usercenter.ui.login.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.account.storage.db.CoreDataBase;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The older sign-in screen on a pad opens on its QR code tab: a signed-in device scans and confirms the code. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "large")
public class QRCodeLoginFragmentTest {
    /**
     * Built once for the class; only its server and account are used.
     */
    private static OlderStandin standin;

    @BeforeClass
    public static void startServer() throws Exception {
        // the older network component and what holds it are built for this stand-in, and the router's providers and
        // Room singletons, which keep the account an earlier test signed in, are dropped (OlderSignedIn)
        standin = new OlderSignedIn().standin;
    }

    @AfterClass
    public static void stopServer() {
        standin.stop();
    }

    /**
     * Polls up to 300 times. Each round advances the main looper by 100 ms and sleeps 25 ms so
     * background work can post back. On timeout it returns silently, after about 30 s of looper
     * time and 7.5 s of real sleep, so the callers' assertions report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    /**
     * Returns the first fragment of the class in a depth-first walk, checking each fragment before
     * its children; returns null when the tree holds none.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T child = find(f.getChildFragmentManager(), cls);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void theCodeConfirmedOnASignedInDeviceSignsIn() throws Exception {
        // Both databases are emptied so no account from an earlier test is already signed in, and
        // the row checked at the end can only come from this QR sign-in.
        UserCenterDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).clearAllTables();
        CoreDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).clearAllTables();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AccountLoginActivity.class);
        try (ActivityController<AccountLoginActivity> controller = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup()) {
            FragmentManager fm = controller.get().getSupportFragmentManager();
            // A one-slot array lets the lambda hand the session out of waitFor.
            QRCodeSessionViewModel[] session = new QRCodeSessionViewModel[1];
            waitFor(() -> {
                QRCodeLoginFragment qr = find(fm, QRCodeLoginFragment.class);
                // The fragment may exist before its view model is set, so a null field keeps the
                // wait going.
                session[0] = qr == null ? null : ReflectionHelpers.getField(qr, "mQRCodeSessionViewModel");
                // Both null checks must pass before the scan below can use the code id.
                return session[0] != null && session[0].mQid != null;
            });
            assertNotNull("the pad's QR code tab shows a code", session[0]);

            // The scan uses the code id the screen holds, with the server's own account as the
            // scanning one.
            assertTrue(standin.server.scanQrCode(session[0].mQid, standin.account));
            waitFor(() -> find(fm, AuthorizeUserinfoFragment.class) != null);
            assertNotNull("the scanning account is shown", find(fm, AuthorizeUserinfoFragment.class));

            // Confirming with true approves the sign-in, after which the screen should store the
            // account.
            standin.server.confirmQrCode(session[0].mQid, true);
            List<AccountInfo>[] stored = new List[1];
            // The assignment inside the condition keeps the last query result for the assertion
            // after the wait.
            waitFor(() -> !(stored[0] = UserCenterDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).accountDao().syncQueryAll()).isEmpty());
            assertEquals(standin.account.openId, stored[0].get(0).getSsoid());
        }
    }
}
