package support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The domains whose pages may call the app, as the config's white list sets them. */
@RunWith(RobolectricTestRunner.class)
public class JsDomainWhiteListManagerTest {

    @Test
    public void aNewListReplacesTheDomainsOfTheListBefore() {
        Context context = ApplicationProvider.getApplicationContext();
        JsDomainWhiteListManager manager = JsDomainWhiteListManager.SingletonHolder.instance;
        manager.setDomainWhiteList(context, "[{\"url\":\"pages.example\"},{\"url\":\"old.example\"}]");
        // the next list no longer names old.example
        manager.setDomainWhiteList(context, "[{\"url\":\"pages.example\"}]");
        assertTrue(manager.cachedDomains.contains("pages.example"));
        assertFalse(manager.cachedDomains.contains("old.example"));
    }
}
