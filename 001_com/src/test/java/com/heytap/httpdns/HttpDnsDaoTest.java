/*
 * Checks the HTTP DNS store. A white-list update replaces the whole list. Domain unit sets are
 * kept one per host and aug; they can be cleared for one aug or, with an empty aug, for the whole
 * host.
 */
package com.heytap.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.heytap.httpdns.domainUnit.DomainUnitEntity;
import com.heytap.httpdns.whilteList.DomainWhiteEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpDnsDaoTest {

    /**
     * Opens the store under the database name "httpdns_test", with the other two arguments passed
     * as shown.
     */
    private final HttpDnsDao dao = HttpDnsDao.Companion.getInstance(
            ApplicationProvider.getApplicationContext(), null, "httpdns_test", "");

    @Test
    public void whiteListIsReplacedAndDomainUnitsKeptPerAug() {
        dao.updateWhiteDomainList(Arrays.asList(new DomainWhiteEntity("a.test"), new DomainWhiteEntity("b.test")));
        // The second update leaves only c.test; a.test and b.test from the first call are gone,
        // not merged.
        dao.updateWhiteDomainList(Arrays.asList(new DomainWhiteEntity("c.test")));
        List<DomainWhiteEntity> white = dao.queryWhiteDomainList();
        assertEquals(1, white.size());
        assertEquals("c.test", white.get(0).getHost());

        dao.updateDnUnitSet(new DomainUnitEntity("set1", 0, "h.test", "aug1", "adg"));
        // After set1 (aug1) and set2 (aug2), the next call's set3 for aug1 replaces set1, leaving
        // set2 and set3.
        dao.updateDnUnitSet(new DomainUnitEntity("set2", 0, "h.test", "aug2", "adg"));
        // a new set for the same host and aug replaces the old one
        dao.updateDnUnitSet(new DomainUnitEntity("set3", 0, "h.test", "aug1", "adg"));
        assertEquals(2, dao.getDnUnitSet("h.test").size());

        // Clearing aug2 removes set2, so set3 is the single set left for the host.
        dao.clearDnUnitSet("h.test", "aug2");
        List<DomainUnitEntity> units = dao.getDnUnitSet("h.test");
        assertEquals(1, units.size());
        assertEquals("set3", units.get(0).getDnUnitSet());

        // an empty aug clears every set of the host
        dao.clearDnUnitSet("h.test", "");
        assertTrue(dao.getDnUnitSet("h.test").isEmpty());
    }
}
