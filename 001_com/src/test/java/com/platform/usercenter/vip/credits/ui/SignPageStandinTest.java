/*
 * Runs SignActivity against OlderStandin's server, with a secondary token for this app's package
 * stored as the device's sign-in. The tests check the balance shown, the sign-in made when the
 * page is opened through the credit handler, that leaving early signs nothing, that the page
 * closes with nobody signed in, and that the deep link reaches it. Each test seeds credits and
 * sign days on the server. It then drains the main looper in bounded polling loops while the
 * replies come back.
 */
package com.platform.usercenter.vip.credits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.heytap.usercenter.op.main.DeepLinkActivity;
import com.ixlalor.account.AccountApplication;
import com.platform.usercenter.data.R;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.webview.MarketActionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.Collections;

import host.NewProcessState;

/** The credits' sign page (op 67) shows the signed-in account's balance and its sign-in days as the server stores them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignPageStandinTest {
    private OlderStandin standin;
    private Application app;

    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        app = OlderStandin.initApp();
        // Opens the helper's database for this test's application before NewDBHandlerHelper is
        // given the helper.
        AccountDbOperateHelper.getInstance().init();
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        DBSecondaryTokenEntity token = new DBSecondaryTokenEntity();
        token.pkgName = app.getPackageName();
        token.accountName = "someone";
        token.secondaryToken = standin.server.signInElsewhere(standin.account, "Phone");
        // The token table ends up holding only this one row, for this app's package.
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(Collections.singletonList(token));
    }

    @After
    public void tearDown() {
        // Passing null empties the token table so the next test starts with nobody signed in.
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(null);
        standin.stop();
    }

    @Test
    public void theAccountsBalanceAndTodaysSignInAreShown() throws Exception {
        // Yesterday and today are both already signed, so the page shows "Signed in" and the
        // balance stays at 120.
        standin.server.setCredits(standin.account, 120);
        standin.server.addSignDay(standin.account, LocalDate.now().minusDays(1));
        standin.server.addSignDay(standin.account, LocalDate.now());

        Intent intent = new Intent("com.veldatia.action.activity.credits.sign").setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Closing the controller at the end of the block tears the activity down, so nothing it
        // started outlives the test.
        try (ActivityController<SignActivity> controller = Robolectric.buildActivity(SignActivity.class, intent)) {
            SignActivity page = controller.setup().get();
            // The balance view may not exist yet, so the test waits at most 250 times 20 ms for it
            // to be inflated.
            for (int i = 0; i < 250 && page.findViewById(R.id.tv_my_credit) == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("120 credits", ((TextView) page.findViewById(R.id.tv_my_credit)).getText().toString());
            assertEquals("Signed in", ((TextView) page.findViewById(R.id.tv_sign)).getText().toString());
        }
    }

    /** Opened by the member home's sign button for this app, the page signs today in (op 68): the server adds its credits. */
    @Test
    public void anUnsignedDayIsSignedInWhenThePageOpens() throws Exception {
        standin.server.setCredits(standin.account, 120);
        standin.server.addSignDay(standin.account, LocalDate.now().minusDays(1));

        // The credit handler's start is caught by the shadow application instead of being run,
        // then given the resolved class and built as a real activity.
        MarketActionManager.getInstance().getCreditHandler().openCreditSign(app, 1, app.getPackageName());
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        try (ActivityController<SignActivity> controller = Robolectric.buildActivity(SignActivity.class, intent)) {
            SignActivity page = controller.setup().get();
            // idleFor moves the looper clock forward 20 ms on each pass, unlike idle(), so the
            // delayed automatic sign-in comes due; the 120 credits then become 125.
            for (int i = 0; i < 250 && !"125 credits".equals(textOf(page, R.id.tv_my_credit)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            }
            assertEquals("125 credits", textOf(page, R.id.tv_my_credit));
            assertEquals("Signed in", textOf(page, R.id.tv_sign));
            // After signing in the page asks for its sign records again; that answer lands while the page is open.
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** Left before its automatic sign-in (half a second after the page shows), the page signs nothing in. */
    @Test
    public void leavingThePageAtOnceSignsNothingIn() throws Exception {
        standin.server.setCredits(standin.account, 120);
        standin.server.addSignDay(standin.account, LocalDate.now().minusDays(1));

        MarketActionManager.getInstance().getCreditHandler().openCreditSign(app, 1, app.getPackageName());
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        try (ActivityController<SignActivity> controller = Robolectric.buildActivity(SignActivity.class, intent)) {
            SignActivity page = controller.setup().get();
            // This waits only for the first load to fill tv_sign. idle() does not move the clock,
            // so the delayed sign-in is still pending when the balance is checked.
            for (int i = 0; i < 250 && textOf(page, R.id.tv_sign) == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("120 credits", textOf(page, R.id.tv_my_credit));
            // After finishing, 50 passes of 20 ms advance the clock a full second, past the
            // sign-in delay, so a sign-in still posted would run here.
            page.finish();
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            }
        }
        // Opened again, the page shows the day still unsigned, before its own automatic sign-in.
        try (ActivityController<SignActivity> controller = Robolectric.buildActivity(SignActivity.class, intent)) {
            SignActivity page = controller.setup().get();
            for (int i = 0; i < 250 && textOf(page, R.id.tv_my_credit) == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("120 credits", textOf(page, R.id.tv_my_credit));
        }
    }

    /** With nobody signed in on the device (in neither account store) the page closes. */
    @Test
    @Config(application = AccountApplication.class)
    public void withNobodySignedInThePageCloses() {
        // Both stores are emptied: the token table is cleared, and ownSignInStore gives this app
        // its own sign-in store, so no earlier sign-in remains.
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(null);
        NewProcessState.ownSignInStore(app);
        Intent intent = new Intent("com.veldatia.action.activity.credits.sign").setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        try (ActivityController<SignActivity> controller = Robolectric.buildActivity(SignActivity.class, intent)) {
            controller.setup();
            // A single drain of the looper is enough for the page to see that nobody is signed in
            // and finish.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(controller.get().isFinishing());
        }
    }

    @Test
    @Config(application = AccountApplication.class)
    public void theDeepLinkToTheSignPageOpensIt() throws Exception {
        // DeepLinkActivity navigates without a context, so ARouter starts them from its own: this test's Application
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("app://account/sign"))).setup();
        assertEquals(SignActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static String textOf(SignActivity page, int id) {
        TextView view = page.findViewById(id);
        // Returns null while the view is not yet inflated, so the waits can poll before the layout
        // exists.
        return view == null ? null : view.getText().toString();
    }
}
