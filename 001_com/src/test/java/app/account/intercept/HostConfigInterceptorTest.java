package app.account.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.platform.account.sign.login.NewerStandin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import app.config5.ConfigCache;

/** The newer client's first request fetches the domain config (config/domain-config); the request then goes to the host it names. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HostConfigInterceptorTest {

    @Test
    public void aRequestAfterTheDomainConfigReachesTheStandin() throws Exception {
        NewerStandin standin = new NewerStandin();
        try {
            // the sign-in's check step: answered by the stand-in at the host the domain config gave
            assertNotNull(standin.check());
            assertEquals(standin.server.baseUrl(), ConfigCache.ConfigHolder.instance.hostConfigs.get("http127.0.0.1").params.get("default"));
        } finally {
            standin.stop();
        }
    }
}
