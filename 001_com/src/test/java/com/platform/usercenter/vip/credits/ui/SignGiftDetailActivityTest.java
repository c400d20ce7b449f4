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

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.vip.credits.R;
import com.sun.net.httpserver.HttpServer;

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

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignGiftDetailActivityTest {

    private static final long GRANT_TIME = 1_700_000_000_000L;

    private HttpServer server;
    /** What the server answers to the gift detail request (op 72), and what it was sent. */
    private volatile String answer;
    private volatile String sent;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/op/72", exchange -> {
            sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("uc.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        Application app = ApplicationProvider.getApplicationContext();
        BaseApp.init(app);
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        DBSecondaryTokenEntity token = new DBSecondaryTokenEntity();
        token.pkgName = app.getPackageName();
        token.accountName = "ann";
        token.secondaryToken = "ST-1";
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(Collections.singletonList(token));
    }

    @After
    public void tearDown() {
        System.clearProperty("uc.server.url");
        server.stop(0);
    }

    private SignGiftDetailActivity open(String giftId, Predicate<SignGiftDetailActivity> done) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SignGiftDetailActivity.class);
        if (giftId != null) {
            intent.putExtra("KEY_GIFT_ID", giftId);
        }
        ActivityController<SignGiftDetailActivity> controller = Robolectric.buildActivity(SignGiftDetailActivity.class, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        SignGiftDetailActivity activity = controller.setup().get();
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
        answer = "{\"result\":10000,\"data\":{\"giftName\":\"Cinema ticket\",\"giftDesc\":\"<b>Valid</b> for 30 days\","
                + "\"couponCode\":\"CODE-42\",\"grantTime\":" + GRANT_TIME + "}}";

        SignGiftDetailActivity activity = open("g7", a -> text(a, R.id.title).length() > 0);

        assertTrue(sent, sent.contains("\"giftId\":\"g7\"") && sent.contains("\"token\":\"ST-1\""));
        assertEquals("Cinema ticket", text(activity, R.id.title));
        assertEquals(activity.getString(R.string.time_get_sign_gift, new SimpleDateFormat("yyyy-MM-dd").format(new Date(GRANT_TIME))),
                text(activity, R.id.desc));
        assertEquals(activity.getString(R.string.exchange_code, "CODE-42"), text(activity, R.id.exchange_code));
        assertEquals("Valid for 30 days", text(activity, R.id.rule));
        assertEquals(View.GONE, activity.findViewById(R.id.error_loading_view).getVisibility());

        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutAGiftOrWhenRefusedNoDetailIsShown() throws Exception {
        // No gift id: the screen closes without asking the server.
        SignGiftDetailActivity closed = open(null, a -> true);
        assertTrue(closed.isFinishing());
        assertEquals(null, sent);

        // A refused request: the error view stays and the server's message is shown.
        answer = "{\"result\":3001,\"resultMsg\":\"Gift not found\"}";
        SignGiftDetailActivity refused = open("g8", a -> "Gift not found".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Gift not found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.error_loading_view).getVisibility());
        assertEquals("", text(refused, R.id.title));
    }
}
