/*
 * Checks that SharedPrefsHelper round-trips strings, ints, booleans and longs through the
 * application context, with get choosing how to read a key from the runtime type of the default it
 * is given. A missing key yields that default, and a default of an unsupported type yields null.
 */
package account.prefs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsHelperTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void storesEachTypeAndReadsItBackByTheDefaultsType() {
        // Each value uses its own key, so no put overwrites an earlier one.
        SharedPrefsHelper.put(context, "s", "text");
        SharedPrefsHelper.put(context, "i", 7);
        SharedPrefsHelper.put(context, "b", true);
        SharedPrefsHelper.put(context, "l", 9L);
        assertEquals("text", SharedPrefsHelper.get(context, "s", ""));
        assertEquals(Integer.valueOf(7), SharedPrefsHelper.get(context, "i", 0));
        assertEquals(Boolean.TRUE, SharedPrefsHelper.get(context, "b", false));
        assertEquals(Long.valueOf(9L), SharedPrefsHelper.get(context, "l", 0L));
    }

    @Test
    public void missingKeyGivesDefaultAndUnknownDefaultTypeGivesNull() {
        assertEquals("none", SharedPrefsHelper.get(context, "absent", "none"));
        assertNull(SharedPrefsHelper.get(context, "absent", new Object()));
    }
}
