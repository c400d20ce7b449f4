/*
 * A predicate on Map.Entry objects that passes entries whose value is non-null. Null keys still
 * pass, and an input that is not a Map.Entry throws ClassCastException.
 */
package app.account.intercept;

import java.util.Map;
import java.util.function.Predicate;

public final class NonNullEntryPredicate implements Predicate {
    public static final NonNullEntryPredicate instance = new NonNullEntryPredicate();

    public NonNullEntryPredicate() {
    }

    @Override
    public final boolean test(Object entryObject) {
        Map.Entry entry = (Map.Entry) entryObject;
        return entry.getValue() != null;
    }
}
