/*
 * Checks that ConfigRepository.refreshConfig fetches from the NewerStandin server and stores its
 * system values, trusted-domain set and business page URLs. The test seeds the server, triggers
 * the refresh, then polls until all three results appear before asserting them. A fresh
 * NewerStandin is made before each test and stopped after it.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.platform.account.sign.login.NewerStandin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Set;


/** The configuration sync stores the server's system configuration, trusted domains and page addresses (config/*-configurations). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConfigRepositoryStandinTest {
    /**
     * Created in setUp and stopped in tearDown, so each test gets its own server.
     */
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theServersConfigurationIsStored() throws Exception {
        // Seeded before refreshConfig, so the first fetch already carries these values.
        standin.server.putSystemConfig("checkUpgradeInterval", "3");
        standin.server.addTrustedDomain("account.example.com");
        String verifyPage = standin.server.baseUrl() + "h5/verify";
        standin.server.putBusinessUrl("verificationUrl", verifyPage);
        // The repository is a shared singleton, so values from earlier tests may already be
        // present; the loop below waits for these particular ones.
        ConfigRepository config = ConfigRepository.SingletonHolder.instance;
        config.refreshConfig();
        // Polls up to 100 times with a 50 ms sleep, about five seconds, until the whitelist
        // exists, the interval reads 3 and the verification URL matches. The work is asynchronous
        // and needs the main looper idled on each round.
        for (int i = 0; i < 100 && (config.readStringSet("key_url_whitelist", null) == null
                || config.readConfig("checkUpgradeInterval", 0, Integer.class) != 3
                || !verifyPage.equals(config.getVerificationSource().configRepository.getUrl("verificationUrl", standin.source))); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Integer.valueOf(3), config.readConfig("checkUpgradeInterval", 0, Integer.class));
        // version is not seeded by the test, so with a default of 0, reading 1 shows that a stored
        // version came back with the sync.
        assertEquals(Integer.valueOf(1), config.readConfig("version", 0, Integer.class));
        Set<String> domains = config.readStringSet("key_url_whitelist", null);
        // If the check fails, the message prints the set, or null.
        assertTrue(String.valueOf(domains), domains != null && domains.contains("account.example.com"));
        assertEquals(verifyPage, config.getVerificationSource().configRepository.getUrl("verificationUrl", standin.source));
    }
}
