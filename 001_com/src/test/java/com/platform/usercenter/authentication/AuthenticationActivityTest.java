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
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Real-name verification: the form sends the name and ID card to the account server and shows its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthenticationActivityTest {

    private HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        BaseApp.mContext = ApplicationProvider.getApplicationContext();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/op/3000074", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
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

    private AuthenticationActivity open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AuthenticationActivity.class);
        intent.putExtra("AUTH_TOKEN", "token-1");
        ActivityController<AuthenticationActivity> controller = Robolectric.buildActivity(AuthenticationActivity.class, intent);
        // BaseActivity sets its own toolbar as the action bar: the screen wants a theme without one.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AuthenticationActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void submit(AuthenticationActivity activity, String name, String idCard) throws Exception {
        int sent = received.size();
        ((EditText) activity.findViewById(R.id.fu_et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.fu_et_idcard)).setText(idCard);
        assertTrue(activity.findViewById(R.id.fu_btn_confirm).isEnabled());
        activity.findViewById(R.id.fu_btn_confirm).performClick();
        // The answer comes back on OkHttp's thread and is posted to the main thread.
        for (int i = 0; i < 100 && received.size() == sent; i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(AuthenticationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aMatchingNameAndIdCardCompleteTheVerification() throws Exception {
        answer = "{\"success\":true}";
        AuthenticationActivity activity = open();

        submit(activity, "Zhang", "110101199003070012");

        JSONObject sent = new JSONObject(received.get(0));
        assertEquals("token-1", sent.getString("userToken"));
        assertEquals("Zhang", sent.getString("realName"));
        assertEquals("110101199003070012", sent.getString("idNumber"));
        assertEquals("Identity verified", text(activity, R.id.fas_tv_auth_result));
    }

    @Test
    public void badInputIsNotSentAndRefusalsShowTheBoundAccountsOrTheReason() throws Exception {
        AuthenticationActivity activity = open();

        // An ID card that doesn't start with 1-9 keeps the button off.
        ((EditText) activity.findViewById(R.id.fu_et_name)).setText("Zhang");
        ((EditText) activity.findViewById(R.id.fu_et_idcard)).setText("0110101");
        assertFalse(activity.findViewById(R.id.fu_btn_confirm).isEnabled());

        // The server refuses with the code for a name that doesn't match: a dialog says so.
        answer = "{\"success\":false,\"error\":{\"code\":2010003,\"message\":\"mismatch\"}}";
        submit(activity, "Zhang", "110101199003070012");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("The name and ID number do not match",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();

        // The real name is bound to other accounts: the result page lists them.
        answer = "{\"success\":false,\"error\":{\"code\":2010004,\"message\":\"bound\",\"errorData\":"
                + "{\"currentBinding\":[{\"accountName\":\"a***@example.com\"},{\"accountName\":\"138****0000\"}]}}}";
        submit(activity, "Zhang", "110101199003070012");
        assertEquals("Verification failed", text(activity, R.id.fas_tv_auth_result));
        assertEquals("Your identity is already verified on these accounts", text(activity, R.id.fas_tv_auth_message));
        RecyclerView accounts = activity.findViewById(R.id.fas_recyclerview);
        assertEquals(2, accounts.getAdapter().getItemCount());
    }
}
