/*
 * Checks that an anonymous TypeToken subclass captures List<String> from its generic superclass
 * and equals a token built directly from that Type. A token for another type differs, and
 * constructing TypeToken without a subclass throws.
 */
package app.json2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TypeTokenTest {

    @Test
    public void subclassCapturesItsTypeArgumentAndComparesByType() {
        TypeToken<List<String>> token = new TypeToken<List<String>>() {};
        Type type = token.getType();
        assertEquals(List.class, token.rawType);
        // Equality goes by the captured Type, so a token from the Type constructor matches one
        // from a subclass.
        assertEquals(token, new TypeToken<List<String>>(type));
        assertNotEquals(token, new TypeToken<Map<String, String>>() {});
    }

    @Test
    public void plainInstanceWithoutTypeArgumentIsRejected() {
        assertThrows(RuntimeException.class, () -> new TypeToken<String>());
    }
}
