/*
 * Checks isInRange with interval strings: 70 falls outside "(0,70)" because the closing
 * parenthesis excludes it, 80 lies above "[0,70]", and "[5,∞)" has no upper limit.
 */
package app.common.io;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkVersionUtilTest {

    @Test
    public void aValueAboveTheUpperBoundIsOutOfRange() {
        assertTrue(SdkVersionUtil.isInRange(69, "(0,70)"));
        assertFalse(SdkVersionUtil.isInRange(70, "(0,70)"));
        assertFalse(SdkVersionUtil.isInRange(80, "[0,70]"));
        assertTrue(SdkVersionUtil.isInRange(80, "[5,∞)"));
    }
}
