/*
 * Checks that JsonStringMap.fromJson turns a flat JSON object of strings into its params map, one
 * entry per pair, and that an empty string gives an empty map instead of failing.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonStringMapTest {

    @Test
    public void readsStringPairsAndTreatsEmptyInputAsNoParams() {
        JsonStringMap map = JsonStringMap.fromJson("{\"scene\":\"login\",\"from\":\"app\"}");
        assertEquals("login", map.params.get("scene"));
        assertEquals(2, map.params.size());
        assertTrue(JsonStringMap.fromJson("").params.isEmpty());
    }
}
