package com.platform.usercenter.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentWrapper;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.msgcenter.R;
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

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServiceNumberMsgListActivityTest {

    private HttpServer server;
    /** What the server answers to the message list request (op 3000077). */
    private volatile String answer;
    private volatile String request;
    /** What the remove request (op 3000078) was sent. */
    private volatile String removal;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/op/3000077", exchange -> {
            request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/op/3000078", exchange -> {
            removal = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = "{\"success\":true,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("uc.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        Application app = ApplicationProvider.getApplicationContext();
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        AccountAgent.register(app, new AccountAgentWrapper());
        AccountManager am = AccountManager.get(app);
        Account account = new Account("13800000000", "com.ixlalor.account");
        Bundle data = new Bundle();
        data.putString("userId", "100200");
        am.addAccountExplicitly(account, "", data);
        am.setAuthToken(account, "com.ixlalor.account", "TOKEN_abc");
    }

    @After
    public void tearDown() {
        System.clearProperty("uc.server.url");
        server.stop(0);
    }

    private ServiceNumberMsgListActivity openAndWait(Predicate<ServiceNumberMsgListActivity> done) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ServiceNumberMsgListActivity.class)
                .putExtra("serviceName", "Parcel service")
                .putExtra("serviceCode", "parcel");
        ActivityController<ServiceNumberMsgListActivity> controller = Robolectric.buildActivity(ServiceNumberMsgListActivity.class, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ServiceNumberMsgListActivity activity = controller.setup().get();
        for (int i = 0; i < 250 && !done.test(activity); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static final String ONE_MESSAGE = "{\"success\":true,\"data\":{\"pageInfoRes\":{\"totalPage\":1},\"dataList\":["
                + "{\"type\":\"TEXT\",\"title\":\"Parcel sent\",\"content\":\"It arrives on Monday\",\"messageId\":\"m1\","
                + "\"serviceAccountCode\":\"parcel\",\"serviceAccountName\":\"Parcel service\"}]}}";

    @Test
    public void theServiceAccountsMessagesAreListed() throws Exception {
        answer = ONE_MESSAGE;

        ServiceNumberMsgListActivity activity = openAndWait(a -> {
            RecyclerView list = a.findViewById(R.id.recycle_view);
            return list.getChildCount() > 0;
        });

        assertEquals("Parcel service", activity.getTitle().toString());
        assertTrue(request, request.contains("\"serviceAccountCode\":\"parcel\""));
        assertTrue(request, request.contains("\"userToken\":\"TOKEN_abc\""));
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Parcel sent", ((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals("It arrives on Monday", ((TextView) row.findViewById(R.id.tv_msg_content)).getText().toString());
    }

    @Test
    public void aRefusedListShowsTheErrorViewInsteadOfTheList() throws Exception {
        answer = "{\"success\":false,\"error\":{\"code\":3031,\"message\":\"busy\"}}";

        ServiceNumberMsgListActivity activity = openAndWait(a -> request != null
                && a.findViewById(R.id.recycle_view).getVisibility() == View.GONE);

        assertEquals(View.GONE, activity.findViewById(R.id.recycle_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_loading_view).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void deletingAllEmptiesTheListOnceTheServerHasRemovedThem() throws Exception {
        answer = ONE_MESSAGE;
        ServiceNumberMsgListActivity activity = openAndWait(a -> ((RecyclerView) a.findViewById(R.id.recycle_view)).getChildCount() > 0);

        // The menu's sheet, then the confirmation.
        shadowOf(activity).clickMenuItem(R.id.more);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        for (int i = 0; i < 250 && list.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(removal, removal.contains("\"all\":true") && removal.contains("\"serviceAccountCode\":\"parcel\""));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_loading_view).getVisibility());
    }
}
