/*
 * Checks that reduceField writes the negation of one into its second array and that adding the two
 * with addFieldElements wraps to zero.
 */
package androidx.core.content;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

    @Test
    public void reduceFieldNegatesAndTheSumIsZero() {
        // Limbs run least significant first, so one is 1 in the low int, and P - 1 has 0xFFFFFFFE,
        // read as -2, in the low int.
        int[] one = {1, 0, 0, 0};
        int[] negated = new int[4];
        AccountHelper.reduceField(one, negated);
        // P - 1, P = 2^128 - 2^97 - 1
        assertArrayEquals(new int[]{-2, -1, -1, -3}, negated);

        int[] sum = new int[4];
        AccountHelper.addFieldElements(one, negated, sum);
        assertArrayEquals(new int[4], sum);
    }
}
