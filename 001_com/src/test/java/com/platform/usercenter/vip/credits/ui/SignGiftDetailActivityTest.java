/*
 * Opens SignGiftDetailActivity against the account server that OlderStandin runs, and checks what
 * it shows for a gift the account holds, for a missing gift id and for an unknown gift. setUp
 * signs the account in on the server and stores the returned secondary token for this app's
 * package as the token table's only row. tearDown empties that table and stops the server. open()
 * builds the activity and pumps the main looper until a condition given by the test holds.
 */
package com.platform.usercenter.vip.credits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.vip.credits.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignGiftDetailActivityTest {

    /**
     * This object owns the server and its account; it is created for each test and stopped in
     * tearDown.
     */
    private OlderStandin standin;

    /** "someone" signed in on the device with a token of the account server stand-in. */
    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        Application app = OlderStandin.initApp();
        // NewDBHandlerHelper is handed the database helper before any token is written through it.
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        DBSecondaryTokenEntity token = new DBSecondaryTokenEntity();
        token.pkgName = app.getPackageName();
        token.accountName = "someone";
        token.secondaryToken = standin.server.signInElsewhere(standin.account, "Phone");
        // Clearing and inserting replaces any rows left by an earlier test with just this one
        // token.
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(Collections.singletonList(token));
    }

    @After
    public void tearDown() {
        // Passing null empties the table, so no signed-in token is carried into the next test.
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(null);
        standin.stop();
    }

    private SignGiftDetailActivity open(String giftId, Predicate<SignGiftDetailActivity> done) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SignGiftDetailActivity.class);
        // A null giftId leaves the extra out entirely, which is the case the second test relies
        // on.
        if (giftId != null) {
            intent.putExtra("KEY_GIFT_ID", giftId);
        }
        ActivityController<SignGiftDetailActivity> controller = Robolectric.buildActivity(SignGiftDetailActivity.class, intent);
        // The theme is set on the instance before setup() runs onCreate, which is when the
        // AppCompat views read it.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        SignGiftDetailActivity activity = controller.setup().get();
        // This polls at most 250 times, sleeping 20 ms and then draining the main looper, so
        // server replies coming from other threads are posted and handled. If the condition never
        // holds, the activity is still returned and the assertions report the failure.
        for (int i = 0; i < 250 && !done.test(activity); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String text(SignGiftDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theGiftIsShownWithItsCodeWhichCanBeCopied() throws Exception {
        // The returned id names the gift on the server. Its rule text carries HTML markup, which
        // the rule assertion checks is rendered rather than shown.
        String giftId = standin.server.addCreditGift(standin.account, "GIFT", "Cinema ticket", "<b>Valid</b> for 30 days", "CODE-42");

        SignGiftDetailActivity activity = open(giftId, a -> text(a, R.id.title).length() > 0);

        assertEquals("Cinema ticket", text(activity, R.id.title));
        // The description is expected to carry today's date, formatted here the same way as
        // yyyy-MM-dd.
        assertEquals(activity.getString(R.string.time_get_sign_gift, new SimpleDateFormat("yyyy-MM-dd").format(new Date())),
                text(activity, R.id.desc));
        assertEquals(activity.getString(R.string.exchange_code, "CODE-42"), text(activity, R.id.exchange_code));
        assertEquals("Valid for 30 days", text(activity, R.id.rule));
        assertEquals(View.GONE, activity.findViewById(R.id.error_loading_view).getVisibility());
        // Clicking copy must put the exchange code, alone, as the first item of the primary clip.
        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutAGiftOrWhenRefusedNoDetailIsShown() throws Exception {
        // No gift id: the screen closes.
        SignGiftDetailActivity closed = open(null, a -> true);
        assertTrue(closed.isFinishing());
        // A gift the account doesn't have: the error view stays and the server's message is shown.
        SignGiftDetailActivity refused = open("g8", a -> "not found".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("not found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.error_loading_view).getVisibility());
        assertEquals("", text(refused, R.id.title));
    }
}
