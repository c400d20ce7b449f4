/*
 * Runs RegisterConfigurationsWork with a ConfigApi whose calls answer at once, then reads the
 * register config it cached through UCSPHelper. setUp clears the cache before each test, so a
 * success in one test can't satisfy the other. A success body is cached as JSON and read back with
 * RegisterConfigBean.fromGson, while an error body leaves the cache untouched.
 */
package com.platform.usercenter.core.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.RegisterConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Proxy;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterConfigurationsWorkTest {
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        BaseApp.mContext = context;
        UCSPHelper.saveRegisterConfig(context, "");
    }

    @Test
    public void successfulAnswerIsCachedForTheRegisterScreens() {
        // Country "DE" is listed for the instructions tip and has a minor age limit of 16.
        RegisterConfigBean bean = RegisterConfigBean.fromGson("{\"instructionsCountryList\":[\"DE\"],\"minorRestrictionMap\":{\"DE\":16}}");
        // Both execute and enqueue answer on the calling thread, so the cache is written before
        // requestRegisterConfigurationsWork returns and no waiting is needed.
        new RegisterConfigurationsWork(context, answering(CoreResponse.success(bean))).requestRegisterConfigurationsWork();

        RegisterConfigBean cached = RegisterConfigBean.fromGson(UCSPHelper.getRegisterConfig(context));
        // The cached JSON must round-trip: "DE" still needs the instructions tip and its legal age
        // is still 16.
        assertTrue(cached.needInstructionsTips("DE"));
        assertEquals(16, cached.getLegalAge("DE"));
    }

    @Test
    public void failedAnswerLeavesTheCacheAlone() {
        new RegisterConfigurationsWork(context, answering(CoreResponse.<RegisterConfigBean>error(1001, "busy"))).requestRegisterConfigurationsWork();

        // Error 1001 leaves the cache as setUp set it.
        assertEquals("", UCSPHelper.getRegisterConfig(context));
    }

    /** A ConfigApi whose register-configurations call answers at once with the given body. */
    private static ConfigApi answering(CoreResponse<RegisterConfigBean> body) {
        // Every method called on the proxy returns a new AnsweredCall holding the same body,
        // whatever its name or arguments.
        return (ConfigApi) Proxy.newProxyInstance(ConfigApi.class.getClassLoader(), new Class<?>[]{ConfigApi.class},
                (proxy, method, args) -> new AnsweredCall(body));
    }

    /**
     * A Retrofit Call that makes no network request. execute returns the body as a successful HTTP
     * response, and enqueue hands the same response to the callback before returning.
     */
    private static final class AnsweredCall implements Call<CoreResponse<RegisterConfigBean>> {
        private final CoreResponse<RegisterConfigBean> body;

        AnsweredCall(CoreResponse<RegisterConfigBean> body) {
            this.body = body;
        }

        @Override
        public Response<CoreResponse<RegisterConfigBean>> execute() throws IOException {
            return Response.success(body);
        }

        @Override
        public void enqueue(Callback<CoreResponse<RegisterConfigBean>> callback) {
            callback.onResponse(this, Response.success(body));
        }

        @Override
        public boolean isExecuted() {
            // Returns true even before execute or enqueue has been called.
            return true;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public Call<CoreResponse<RegisterConfigBean>> clone() {
            // A clone shares the same body, so a caller that clones before executing still gets
            // the answer.
            return new AnsweredCall(body);
        }

        @Override
        public Request request() {
            // request() must return a non-null Request. This class only builds the URL and never
            // sends it.
            return new Request.Builder().url("http://localhost/").build();
        }

        @Override
        public Timeout timeout() {
            // No deadline applies, since every answer is returned at once.
            return Timeout.NONE;
        }
    }
}
