package signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.TreeMap;

public class SignUtilsTest {

    @Test
    public void fieldsAreSignedAsJoinedKeyValuePairs() {
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("b", "2");
        fields.put("a", "1");
        assertEquals(SignUtils.sign("a=1&b=2"), SignUtils.sign(fields));
        assertEquals(32, SignUtils.sign(fields).length());
    }

    @Test
    public void changedValueChangesTheSign() {
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("a", "1");
        String before = SignUtils.sign(fields);
        fields.put("a", "2");
        assertNotEquals(before, SignUtils.sign(fields));
    }
}
