/*
 * Turns a Map.Entry into "key=value". For example, the entry (a, 1) becomes "a=1", and a null
 * value gives "a=null" through string concatenation.
 */
package app.account.intercept;

import java.util.Map;
import java.util.function.Function;

public final class EntryToStringFunction implements Function {
    public static final EntryToStringFunction instance = new EntryToStringFunction();

    public EntryToStringFunction() {
    }

    @Override
    public final Object apply(Object entryObject) {
        Map.Entry<String, String> entry = (Map.Entry) entryObject;
        return entry.getKey() + "=" + entry.getValue();
    }
}
