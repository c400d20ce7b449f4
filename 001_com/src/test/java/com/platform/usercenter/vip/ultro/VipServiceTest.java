/*
 * Tests that VipService.loadVipInfo reports the member's identity type through its callback when
 * given a live token, and reports a failure when the token was never signed in. Each test starts a
 * local AccountServer with one account whose member identity is "official". It signs that account
 * in to get a token and points the app at the server, both through the "uc.server.url" system
 * property and through a freshly initialised HtClient. Setup clears the shared singletons so
 * nothing from an earlier run is reused. The callback arrives asynchronously, so each test polls
 * before asserting.
 */
package com.platform.usercenter.vip.ultro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.jalrovik.netcore.RequestContext;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.components.proxy.entity.Callback;
import com.platform.usercenter.components.proxy.entity.VipInfo;
import com.platform.usercenter.network.ApiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import standin.AccountServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs under the plain framework Application, with Conscrypt turned off for the test's network
 * stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipServiceTest {

    /**
     * A new server is started for every test and stopped in tearDown, so accounts and tokens never
     * carry over between tests.
     */
    private AccountServer server;
    /**
     * Issued by the server for its one account; only the first test uses it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // The address is read back with baseUrl rather than assumed, so the port passed here does
        // not have to be known to the rest of the test.
        server = new AccountServer().start(0);
        AccountServer.Account account = server.addAccount("someone", "13800138000", null, "secret1");
        // The value the first test expects back from getIdentityType, giving the answer "200
        // official".
        account.memberIdentity = "official";
        token = server.signInElsewhere(account, "Phone");
        String url = server.baseUrl();
        // Cleared again in tearDown, so a later test class never reads this run's address.
        System.setProperty("uc.server.url", url);
        Application app = ApplicationProvider.getApplicationContext();
        // The static context holders must be filled before HtClient is initialised below, which
        // receives the same app.
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        router.core.Router.init2(app);
        // The client keeps the config of its first init, and the VIP api client the host of its first
        // use: both start over for this run's server. The network kit's host, which that client asks
        // first, is the one an earlier test's kit set up, if any: none here.
        RequestContext.setHostProvider(null);
        HtClient.tearDown();
        HtClient.get().init(new HtClientConfig.Builder(app).serverUrl(url).create());
        // The field is private and static, so it is opened with setAccessible and set with a null
        // target; the next use of ApiManager then creates a new instance.
        Field instance = ApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        System.clearProperty("uc.server.url");
        server.stop();
    }

    @Test
    public void theMembersVipIdentityIsLoadedWithTheirToken() throws Exception {
        // Each callback adds one entry, and ArrayList.toString renders them as "[a, b]", so the
        // assertion also catches a second or duplicate callback.
        final List<String> answers = new ArrayList<>();
        new VipService().loadVipInfo(token, new Callback<VipInfo, String>() {
            @Override
            public void onSuccess(String code, VipInfo data) {
                answers.add(code + " " + data.getIdentityType());
            }

            @Override
            public void onFail(String code, String error) {
                answers.add("fail " + error);
            }
        });
        // Waits at most 250 × 20 ms, about 5 seconds, and stops as soon as an answer lands; idling
        // the main looper runs any callback posted to the main thread.
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[200 official]", answers.toString());
    }

    @Test
    public void aTokenThatIsNoLongerSignedInGetsAFailureAnswer() throws Exception {
        final List<String> answers = new ArrayList<>();
        // The server never issued this token, so the member lookup cannot succeed.
        new VipService().loadVipInfo("signed-out-token", new Callback<VipInfo, String>() {
            @Override
            public void onSuccess(String code, VipInfo data) {
                answers.add(code + " " + data.getIdentityType());
            }

            @Override
            public void onFail(String code, String error) {
                // Records the code rather than the message, so the assertion does not depend on
                // the server's error text.
                answers.add("fail " + code);
            }
        });
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The failure arrives with code "200", which this test pins as the expected code.
        assertEquals("[fail 200]", answers.toString());
    }
}
