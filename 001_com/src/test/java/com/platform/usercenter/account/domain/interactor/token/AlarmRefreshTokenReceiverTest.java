package com.platform.usercenter.account.domain.interactor.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.newcommon.db.AccountSQLiteHelperImpl;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountStatusEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AlarmRefreshTokenReceiverTest {

    private Application app;
    private HttpServer server;
    /** What the server answers to the refresh request (op 3000095), and what it was sent. */
    private volatile String answer;
    private volatile String sent;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        BaseApp.init(app);
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        // The helper singletons keep an earlier test's usercenter.db open: build them on this test's file.
        for (Class<?> c : new Class<?>[]{AccountDbOperateHelper.class, AccountSQLiteHelperImpl.class}) {
            java.lang.reflect.Field f = c.getDeclaredField(c == AccountDbOperateHelper.class ? "instance" : "mSingleton");
            f.setAccessible(true);
            f.set(null, null);
        }
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        AccountDbOperateHelper.getInstance().clearTable(DBAccountStatusEntity.class.getSimpleName());

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/op/3000095", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
            sent = body;
        });
        server.start();
        System.setProperty("uc.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        NewDBAccountEntity account = new NewDBAccountEntity();
        account.ssoid = "1001";
        account.accountName = "ann";
        account.authToken = "RT-1";
        account.refreshTicket = "RT-1";
        account.primaryToken = "PT-1";
        NewDBHandlerHelper.addAccount(account);
    }

    @After
    public void tearDown() {
        System.clearProperty("uc.server.url");
        if (server != null) {
            server.stop(0);
        }
    }

    /** The alarm fires; waits until the server's answer has been handled (the status row written). */
    private int alarmFiresAndAccountStatusIs() throws Exception {
        new AlarmRefreshTokenReceiver().onReceive(app, new Intent());
        List<?> status = null;
        for (int i = 0; i < 250 && (status == null || status.isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            status = AccountDbOperateHelper.getInstance().query(DBAccountStatusEntity.class);
        }
        assertTrue("the refresh reached the server", sent != null && sent.contains("RT-1"));
        assertEquals(1, status.size());
        return ((DBAccountStatusEntity) status.get(0)).accountStatus;
    }

    @Test
    public void theAlarmExchangesTheRefreshTicketForANewLogin() throws Exception {
        answer = "{\"success\":true,\"data\":{\"ssoid\":\"1001\",\"userName\":\"ann\",\"accountName\":\"ann\","
                + "\"refreshTicket\":\"RT-2\",\"primaryToken\":\"PT-2\"}}";

        assertEquals(1, alarmFiresAndAccountStatusIs());

        NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        assertEquals("RT-2", account.refreshTicket);
        assertEquals("PT-2", account.primaryToken);
    }

    @Test
    public void anExpiredTicketSignsTheAccountOut() throws Exception {
        answer = "{\"success\":false,\"error\":{\"code\":3005,\"message\":\"ticket expired\"}}";

        assertEquals(0, alarmFiresAndAccountStatusIs());

        assertEquals("RT-1", NewDBHandlerHelper.getDefaultAccount().refreshTicket);
    }
}
