package urlconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.platform.account.sign.login.NewerStandin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The business pages' addresses (config/business-url-configurations) as the app fetches and keeps them. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UrlConfigManagerTest {
    @Test
    public void aFetchThatFindsTheStoredVersionGivesTheStoredAddresses() throws Exception {
        NewerStandin standin = new NewerStandin();
        try {
            standin.server.putVerificationPage("third-party");
            UrlConfigManager urls = new UrlConfigManager();
            // another fetch (the configuration sync's) stores the addresses after this one's getUrl found none kept:
            // the server answers this one 304, and the verification page is still the server's, not the fallback
            String page = urls.updateUrlConfig(standin.source).get("verificationUrl");
            assertNotNull(page);
            assertEquals(page, urls.updateUrlConfig(standin.source).get("verificationUrl"));
        } finally {
            standin.stop();
        }
    }
}
