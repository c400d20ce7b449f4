/*
 * Checks that TokenChecker.isValidToken accepts tokens starting with either of the two prefixes
 * used below and rejects both a bare value and the empty string.
 */
package app.usercenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenCheckerTest {
    @Test
    public void acceptsOnlyTheKnownTokenPrefixes() {
        assertTrue(TokenChecker.isValidToken("TOKEN_abc"));
        assertTrue(TokenChecker.isValidToken("ONEPLUS_abc"));
        assertFalse(TokenChecker.isValidToken("abc"));
        assertFalse(TokenChecker.isValidToken(""));
    }
}
