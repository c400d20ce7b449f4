package com.platform.usercenter.account.presentation.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.account.R;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.tools.algorithm.HmacHelper;
import com.platform.usercenter.ultro.UltroConstants;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutDialogActivityTest {

    private Application app;
    private HttpServer server;
    /** The server's answer to the sign-out request (op 3000029), and what it was sent. */
    private volatile String answer;
    private volatile String sent;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        BaseApp.init(app);
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        NewDBAccountEntity account = new NewDBAccountEntity();
        account.ssoid = "1001";
        account.accountName = "ann";
        account.authToken = "AT-1";
        NewDBHandlerHelper.addAccount(account);
        DBSecondaryTokenEntity token = new DBSecondaryTokenEntity();
        token.pkgName = app.getPackageName();
        token.secondaryToken = "ST-1";
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(Collections.singletonList(token));

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/op/3000029", exchange -> {
            sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
        server.start();
        System.setProperty("uc.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        System.clearProperty("uc.server.url");
        server.stop(0);
    }

    /** The screen started as the member page's sign-out starts it (the route /account/logout and its extras). */
    private ActivityController<LogoutDialogActivity> open(String username, String packageTag) {
        Intent intent = new Intent(app, LogoutDialogActivity.class)
                .putExtra("activity_extra_key_flag_clean_data", false)
                .putExtra("activity_extra_key_username", username)
                .putExtra("packageTag", packageTag);
        ActivityController<LogoutDialogActivity> controller = Robolectric.buildActivity(LogoutDialogActivity.class, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String memberPageTag() {
        return HmacHelper.hmacSign("", UltroConstants.ULTRO);
    }

    private void confirm(ActivityController<LogoutDialogActivity> controller) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 250 && (sent == null || !dialog.isShowing() && !controller.get().isFinishing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the sign-out reached the server", sent != null && sent.contains("ST-1"));
    }

    @Test
    public void confirmingSignsOutAtTheServerAndClosesWithOk() throws Exception {
        answer = "{\"success\":true,\"data\":{}}";
        ActivityController<LogoutDialogActivity> controller = open("ann", memberPageTag());
        assertFalse(controller.get().isFinishing());
        confirm(controller);
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals(app.getString(R.string.dialog_logout_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedSignOutShowsTheDialogAgain() throws Exception {
        answer = "{\"success\":false,\"error\":{\"code\":1504,\"message\":\"\"}}";
        ActivityController<LogoutDialogActivity> controller = open("ann", memberPageTag());
        confirm(controller);
        assertFalse(controller.get().isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.dialog_check_password_pwd_format_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theScreenClosesForACallerWithoutTheTagOrWhenNoOneIsSignedIn() {
        assertTrue(open("ann", null).get().isFinishing());
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        assertTrue(open("ann", memberPageTag()).get().isFinishing());
    }
}
