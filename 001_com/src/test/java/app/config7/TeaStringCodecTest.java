/*
 * Checks that encodeTea with a string key changes the token and that decodeTea with the same key
 * restores it. The token is longer than one block, so more than one block is processed.
 */
package app.config7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeaStringCodecTest {

    @Test
    public void encodedTokenDecodesWithItsKey() {
        String token = "primary-token-value-longer-than-one-block";
        String cipher = TeaStringCodec.encodeTea("1700000000000", token);
        assertNotEquals(token, cipher);
        assertEquals(token, TeaStringCodec.decodeTea("1700000000000", cipher));
    }
}
